package vn.com.cyretro.amisworld.model;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.OverTimeEntity;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

/**
 * Attendance request record, also shown in the feed. Field names keep their capitalized form. A
 * reflection-based mapper such as Gson, used elsewhere in this package, matches keys by field
 * name, so renaming a field changes the key it reads.
 */
public class Attendance implements IBaseNewFeedItem {
  private String             AttendanceID;
  private String             EmployeeID;
  private String             ApprovedAttendance;
  private String             OrganizationUnitName;
  private String             AttendanceTypeID;
  private String             AttendanceTypeName;
  private String             SubstituteID;
  private String             SubstituteName;
  /**
   * Dates are kept as plain strings; nothing here parses or checks their format.
   */
  private String             FromDate;
  private String             ToDate;
  private String             CreatedDate;
  /**
   * The day and percentage counts are boxed Double and may be null; unboxing a null one into a
   * double throws NullPointerException.
   */
  private Double             EnjoyedPercentage;
  private Double             LeftDay;
  private Double             TotalLeaveDay;
  private Double             UnpaidDay;
  /**
   * AbsentDayNo is a String, unlike the Double counts above, so parse it before comparing it with
   * them.
   */
  private String             AbsentDayNo;
  /**
   * The int fields default to 0 when never set, so 0 cannot be told apart from a missing value.
   */
  private int                ConditionToEnjoyBenefit;
  private String             ModifiedDate;
  private int                Approved;
  private String             DisapprovedReason;
  private String             SubmittedDate;
  private String             ReportToID;
  private int                MISAEntityState;
  private String             ReportToName;
  private String             ReportToEmail;
  private String             ReportToMobile;
  private String             ListApproverNameChecked;
  private String             Description;
  /**
   * These three flags hold selection state and start false.
   */
  private boolean            isSelected;
  private boolean            isAbsentDayMoreThanTotal;
  private boolean            isEnableChoose;
  private String             EmployeeName;
  private int                DictionaryKey;
  private String             ListRelationShipID;
  private String             ListRelationShipName;
  /**
   * Held by reference and null until set.
   */
  private ArrayList<OverTimeEntity> OverTimeRequestForAttendance;

  
  /**
   * @return OverTimeRequestForAttendance
   */
  public ArrayList<OverTimeEntity> getOverTimeRequestForAttendance() {
    return OverTimeRequestForAttendance;
  }

  /**
   * @param overTimeRequestForAttendance new value of OverTimeRequestForAttendance
   */
  public void setOverTimeRequestForAttendance(ArrayList<OverTimeEntity> overTimeRequestForAttendance) {
    OverTimeRequestForAttendance = overTimeRequestForAttendance;
  }

  /**
   * @return ListRelationShipName
   */
  public String getListRelationShipName() {
    return ListRelationShipName;
  }

  /**
   * @param listRelationShipName new value of ListRelationShipName
   */
  public void setListRelationShipName(String listRelationShipName) {
    ListRelationShipName = listRelationShipName;
  }

  /**
   * @return ListRelationShipID
   */
  public String getListRelationShipID() {
    return ListRelationShipID;
  }

  /**
   * @param listRelationShipID new value of ListRelationShipID
   */
  public void setListRelationShipID(String listRelationShipID) {
    ListRelationShipID = listRelationShipID;
  }

  /**
   * @return DictionaryKey
   */
  public int getDictionaryKey() {
    return DictionaryKey;
  }

  /**
   * @param dictionaryKey new value of DictionaryKey
   */
  public void setDictionaryKey(int dictionaryKey) {
    DictionaryKey = dictionaryKey;
  }

  /**
   * @return EmployeeName
   */
  public String getEmployeeName() {
    return EmployeeName;
  }

  /**
   * @param employeeName new value of EmployeeName
   */
  public void setEmployeeName(String employeeName) {
    EmployeeName = employeeName;
  }

  /**
   * @return isAbsentDayMoreThanTotal
   */
  public boolean isAbsentDayMoreThanTotal() {
    return isAbsentDayMoreThanTotal;
  }

  /**
   * @param isAbsentDayMoreThanTotal new value of isAbsentDayMoreThanTotal
   */
  public void setAbsentDayMoreThanTotal(boolean isAbsentDayMoreThanTotal) {
    this.isAbsentDayMoreThanTotal = isAbsentDayMoreThanTotal;
  }

  /**
   * @return isEnableChoose
   */
  public boolean isEnableChoose() {
    return isEnableChoose;
  }

  /**
   * @param isEnableChoose new value of isEnableChoose
   */
  public void setEnableChoose(boolean isEnableChoose) {
    this.isEnableChoose = isEnableChoose;
  }

  /**
   * @return isSelected
   */
  public boolean isSelected() {
    return isSelected;
  }

  /**
   * @param isSelected new value of isSelected
   */
  public void setSelected(boolean isSelected) {
    this.isSelected = isSelected;
  }

  /**
   * @return ModifiedDate
   */
  public String getModifiedDate() {
    return ModifiedDate;
  }

  /**
   * @param modifiedDate new value of ModifiedDate
   */
  public void setModifiedDate(String modifiedDate) {
    ModifiedDate = modifiedDate;
  }

  /**
   * @return AttendanceID
   */
  public String getAttendanceID() {
    return AttendanceID;
  }

  /**
   * @param attendanceID new value of AttendanceID
   */
  public void setAttendanceID(String attendanceID) {
    AttendanceID = attendanceID;
  }

  /**
   * @return EmployeeID
   */
  public String getEmployeeID() {
    return EmployeeID;
  }

  /**
   * @param employeeID new value of EmployeeID
   */
  public void setEmployeeID(String employeeID) {
    EmployeeID = employeeID;
  }

  /**
   * @return ApprovedAttendance
   */
  public String getApprovedAttendance() {
    // ApprovedAttendance is a String kept apart from the int Approved; nothing here keeps the two
    // in step.
    return ApprovedAttendance;
  }

  /**
   * @param approvedAttendance new value of ApprovedAttendance
   */
  public void setApprovedAttendance(String approvedAttendance) {
    ApprovedAttendance = approvedAttendance;
  }

  /**
   * @return OrganizationUnitName
   */
  public String getOrganizationUnitName() {
    return OrganizationUnitName;
  }

  /**
   * @param organizationUnitName new value of OrganizationUnitName
   */
  public void setOrganizationUnitName(String organizationUnitName) {
    OrganizationUnitName = organizationUnitName;
  }

  /**
   * @return AttendanceTypeID
   */
  public String getAttendanceTypeID() {
    return AttendanceTypeID;
  }

  /**
   * @param attendanceTypeID new value of AttendanceTypeID
   */
  public void setAttendanceTypeID(String attendanceTypeID) {
    AttendanceTypeID = attendanceTypeID;
  }

  /**
   * @return AttendanceTypeName
   */
  public String getAttendanceTypeName() {
    return AttendanceTypeName;
  }

  /**
   * @param attendanceTypeName new value of AttendanceTypeName
   */
  public void setAttendanceTypeName(String attendanceTypeName) {
    AttendanceTypeName = attendanceTypeName;
  }

  /**
   * @return SubstituteID
   */
  public String getSubstituteID() {
    return SubstituteID;
  }

  /**
   * @param substituteID new value of SubstituteID
   */
  public void setSubstituteID(String substituteID) {
    SubstituteID = substituteID;
  }

  /**
   * @return SubstituteName
   */
  public String getSubstituteName() {
    return SubstituteName;
  }

  /**
   * @param substituteName new value of SubstituteName
   */
  public void setSubstituteName(String substituteName) {
    SubstituteName = substituteName;
  }

  /**
   * @return FromDate
   */
  public String getFromDate() {
    return FromDate;
  }

  /**
   * @param fromDate new value of FromDate
   */
  public void setFromDate(String fromDate) {
    FromDate = fromDate;
  }

  /**
   * @return ToDate
   */
  public String getToDate() {
    return ToDate;
  }

  /**
   * @param toDate new value of ToDate
   */
  public void setToDate(String toDate) {
    ToDate = toDate;
  }

  /**
   * @return CreatedDate
   */
  public String getCreatedDate() {
    return CreatedDate;
  }

  /**
   * @param createdDate new value of CreatedDate
   */
  public void setCreatedDate(String createdDate) {
    CreatedDate = createdDate;
  }

  /**
   * @return EnjoyedPercentage
   */
  public Double getEnjoyedPercentage() {
    return EnjoyedPercentage;
  }

  /**
   * @param enjoyedPercentage new value of EnjoyedPercentage
   */
  public void setEnjoyedPercentage(Double enjoyedPercentage) {
    EnjoyedPercentage = enjoyedPercentage;
  }

  /**
   * @return LeftDay
   */
  public Double getLeftDay() {
    return LeftDay;
  }

  /**
   * @param leftDay new value of LeftDay
   */
  public void setLeftDay(Double leftDay) {
    LeftDay = leftDay;
  }

  /**
   * @return TotalLeaveDay
   */
  public Double getTotalLeaveDay() {
    return TotalLeaveDay;
  }

  /**
   * @param totalLeaveDay new value of TotalLeaveDay
   */
  public void setTotalLeaveDay(Double totalLeaveDay) {
    TotalLeaveDay = totalLeaveDay;
  }

  /**
   * @return UnpaidDay
   */
  public Double getUnpaidDay() {
    return UnpaidDay;
  }

  /**
   * @param unpaidDay new value of UnpaidDay
   */
  public void setUnpaidDay(Double unpaidDay) {
    UnpaidDay = unpaidDay;
  }

  /**
   * @return AbsentDayNo
   */
  public String getAbsentDayNo() {
    return AbsentDayNo;
  }

  /**
   * @param absentDayNo new value of AbsentDayNo
   */
  public void setAbsentDayNo(String absentDayNo) {
    AbsentDayNo = absentDayNo;
  }

  /**
   * @return ConditionToEnjoyBenefit
   */
  public int getConditionToEnjoyBenefit() {
    return ConditionToEnjoyBenefit;
  }

  /**
   * @param conditionToEnjoyBenefit new value of ConditionToEnjoyBenefit
   */
  public void setConditionToEnjoyBenefit(int conditionToEnjoyBenefit) {
    ConditionToEnjoyBenefit = conditionToEnjoyBenefit;
  }

  /**
   * @return Approved
   */
  public int getApproved() {
    return Approved;
  }

  /**
   * @param approved new value of Approved
   */
  public void setApproved(int approved) {
    Approved = approved;
  }

  /**
   * @return DisapprovedReason
   */
  public String getDisapprovedReason() {
    return DisapprovedReason;
  }

  /**
   * @param disapprovedReason new value of DisapprovedReason
   */
  public void setDisapprovedReason(String disapprovedReason) {
    DisapprovedReason = disapprovedReason;
  }

  /**
   * @return SubmittedDate
   */
  public String getSubmittedDate() {
    return SubmittedDate;
  }

  /**
   * @param submittedDate new value of SubmittedDate
   */
  public void setSubmittedDate(String submittedDate) {
    SubmittedDate = submittedDate;
  }

  /**
   * @return ReportToID
   */
  public String getReportToID() {
    return ReportToID;
  }

  /**
   * @param reportToID new value of ReportToID
   */
  public void setReportToID(String reportToID) {
    ReportToID = reportToID;
  }

  /**
   * @return MISAEntityState
   */
  public int getMISAEntityState() {
    return MISAEntityState;
  }

  /**
   * @param MISAEntityState new value of MISAEntityState
   */
  public void setMISAEntityState(int MISAEntityState) {
    this.MISAEntityState = MISAEntityState;
  }

  /**
   * @return ReportToName
   */
  public String getReportToName() {
    return ReportToName;
  }

  /**
   * @param reportToName new value of ReportToName
   */
  public void setReportToName(String reportToName) {
    ReportToName = reportToName;
  }

  /**
   * @return ReportToEmail
   */
  public String getReportToEmail() {
    return ReportToEmail;
  }

  /**
   * @param reportToEmail new value of ReportToEmail
   */
  public void setReportToEmail(String reportToEmail) {
    ReportToEmail = reportToEmail;
  }

  /**
   * @return ReportToMobile
   */
  public String getReportToMobile() {
    return ReportToMobile;
  }

  /**
   * @param reportToMobile new value of ReportToMobile
   */
  public void setReportToMobile(String reportToMobile) {
    ReportToMobile = reportToMobile;
  }

  /**
   * @return ListApproverNameChecked
   */
  public String getListApproverNameChecked() {
    return ListApproverNameChecked;
  }

  /**
   * @param listApproverNameChecked new value of ListApproverNameChecked
   */
  public void setListApproverNameChecked(String listApproverNameChecked) {
    ListApproverNameChecked = listApproverNameChecked;
  }

  /**
   * @return Description
   */
  public String getDescription() {
    return Description;
  }

  /**
   * @param description new value of Description
   */
  public void setDescription(String description) {
    Description = description;
  }

  /**
   * AttendanceEntity
   */
  public class AttendanceEntity extends BaseEntity {
    private Attendance Data;

    public Attendance getData() {
      return Data;
    }

    public void setData(Attendance data) {
      Data = data;
    }

  }

  /**
   * Like AttendanceEntity, but Data holds a list of records, which may be null or empty.
   */
  public class AttendanceJsonEntity extends BaseEntity {
    private List<Attendance> Data;

    public List<Attendance> getData() {
      return Data;
    }

    public void setData(List<Attendance> data) {
      Data = data;
    }

  }

  @Override
  public int getFeedItemType() {
    return 1;
  }
}
