/*
 * Carries one employee's insurance benefit record as a response body. The outer BenefitEntity is a
 * BaseEntity subclass that holds a single BenefitEntityData under the JSON key "Data". The inner
 * object holds the benefit's name, its anticipated and registration dates as strings, the company
 * and employee deduction amounts, a confirmation flag, a place, an integer MISAEntityState and a
 * list of Subscriber detail rows. Callers read the payload with getData() and then the inner
 * getters; nothing here checks or converts the values.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * entity lấy dữ liệu quyền lợi bảo hiểm
 */
public class BenefitEntity extends BaseEntity{
     /**
      * Non-static inner class, so every instance belongs to an enclosing BenefitEntity; creating
      * one in code needs an outer instance, as in outer.new BenefitEntityData().
      */
     public class BenefitEntityData{
        /**
         * Dates are held as raw strings with no parsing or format check here, so callers must
         * parse them themselves.
         */
        private String AnticipatedFromDate;
        private String AnticipatedToDate;
        private String BenefitName;
        /**
         * Both deductions are whole-number long amounts; no unit or currency conversion happens in
         * this class.
         */
        private long CompanyDeduction;
        /**
         * Read through isConfirmed() rather than a get-prefixed getter; starts false until set.
         */
        private boolean Confirmed;
        private String EmployeeBenefitID;
        private long EmployeeDeduction;
        /**
         * Detail rows of the benefit; the list stays null until set or filled, so callers should
         * check before iterating.
         */
        private ArrayList<Subscriber> ListEmployeeBenefitDetail;

        public String getAnticipatedFromDate() {
            return AnticipatedFromDate;
        }

        public String getAnticipatedToDate() {
            return AnticipatedToDate;
        }

        public String getBenefitName() {
            return BenefitName;
        }

        public long getCompanyDeduction() {
            return CompanyDeduction;
        }

        public String getEmployeeBenefitID() {
            return EmployeeBenefitID;
        }

        public long getEmployeeDeduction() {
            return EmployeeDeduction;
        }

        public ArrayList<Subscriber> getListEmployeeBenefitDetail() {
            return ListEmployeeBenefitDetail;
        }

        public int getMISAEntityState() {
            return MISAEntityState;
        }

        public String getPlace() {
            return Place;
        }

        public String getRegisterToDate() {
            return RegisterToDate;
        }

        public boolean isConfirmed() {
            return Confirmed;
        }

        public void setAnticipatedFromDate(String anticipatedFromDate) {
            AnticipatedFromDate = anticipatedFromDate;
        }

        public void setAnticipatedToDate(String anticipatedToDate) {
            AnticipatedToDate = anticipatedToDate;
        }

        public void setBenefitName(String benefitName) {
            BenefitName = benefitName;
        }

        public void setCompanyDeduction(long companyDeduction) {
            CompanyDeduction = companyDeduction;
        }

        public void setConfirmed(boolean confirmed) {
            Confirmed = confirmed;
        }

        public void setEmployeeBenefitID(String employeeBenefitID) {
            EmployeeBenefitID = employeeBenefitID;
        }

        public void setEmployeeDeduction(long employeeDeduction) {
            EmployeeDeduction = employeeDeduction;
        }

        public void setListEmployeeBenefitDetail(ArrayList<Subscriber> listEmployeeBenefitDetail) {
            ListEmployeeBenefitDetail = listEmployeeBenefitDetail;
        }

        public void setMISAEntityState(int MISAEntityState) {
            this.MISAEntityState = MISAEntityState;
        }

        public void setPlace(String place) {
            Place = place;
        }

        public void setRegisterToDate(String registerToDate) {
            RegisterToDate = registerToDate;
        }

        /**
         * These three fields are declared after the accessors but behave like the others;
         * declaration order has no effect on reading or writing them.
         */
        private int MISAEntityState;
        private String Place;
        private String RegisterToDate;

    }
    /**
     * Gson fills this lowercase field from the capitalised JSON key "Data"; without the annotation
     * the key and field name would not match.
     */
    @SerializedName("Data")
    private BenefitEntityData data;

    public BenefitEntityData getData() {
        return data;
    }

    public void setData(BenefitEntityData data) {
        this.data = data;
    }
}
