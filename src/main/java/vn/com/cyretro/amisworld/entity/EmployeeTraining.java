/*
 * Wraps a single training record under the JSON key Data on top of BaseEntity, with the record
 * itself held in the inner class Training. Training keeps the registration window, schedule,
 * commitment and cost figures as plain fields, plus a list of TrainingSession items. Dates stay
 * strings and are never parsed here. Its getters and setters only pass values or references
 * through, so any validation or date handling is left to the callers.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EmployeeTraining extends BaseEntity {
    /**
     * Gson reads and writes this field under the key Data rather than its Java name; the field is
     * package-private, so classes in this package can also reach it without the accessors.
     */
    @SerializedName("Data")
    Training data;

    public Training getData() {
        return data;
    }

    public void setData(Training data) {
        this.data = data;
    }
    /**
     * Non-static inner class, so code outside it needs an EmployeeTraining instance to create one
     * with new. Its fields have no SerializedName, so with Gson's default naming their JSON keys
     * are the field names exactly, capital letters included.
     */
    public class Training{
        /**
         * Boxed Boolean, unlike the other flags, so it stays null when absent; unboxing a null
         * result of its getter throws NullPointerException.
         */
        private Boolean AgreementAccept;
        /**
         * All dates in Training are kept as strings exactly as received; comparing or ordering
         * them needs parsing by the caller.
         */
        private String AnticipatedFromDate;
        private String AnticipatedToDate;
        private boolean CommitAfterTraining;
        private String CommitContent;
        /**
         * Primitive numbers and flags default to 0 or false when never set, so a missing value
         * cannot be told apart from a real zero or false.
         */
        private int CommittedMonthOfWorking;
        /**
         * Amounts are long, so they hold whole numbers only.
         */
        private long CompanyDeduction;
        private long CompensationAmount;
        private long EmployeeDeduction;
        private String EmployeeTrainingID;
        private String EndDate;
        private int MISAEntityState;
        private String RegisterToDate;
        private boolean IsSelfRegister;

        private String StartDate;
        private String TrainingDescription;
        private String TrainingGoal;
        private String TrainingID;
        private String TrainingName;
        private String TrainingPlace;
        /**
         * Stays null if never set; the getter hands out this same list, so changes made through it
         * show up in the record.
         */
        private ArrayList<TrainingSession> TrainingSessions;
        // get set =====================================================

        public Boolean getAgreementAccept() {
            return AgreementAccept;
        }

        public String getAnticipatedFromDate() {
            return AnticipatedFromDate;
        }

        public String getAnticipatedToDate() {
            return AnticipatedToDate;
        }

        public String getCommitContent() {
            return CommitContent;
        }

        public int getCommittedMonthOfWorking() {
            return CommittedMonthOfWorking;
        }

        public long getCompanyDeduction() {
            return CompanyDeduction;
        }

        public long getCompensationAmount() {
            return CompensationAmount;
        }

        public long getEmployeeDeduction() {
            return EmployeeDeduction;
        }

        public String getEmployeeTrainingID() {
            return EmployeeTrainingID;
        }

        public String getEndDate() {
            return EndDate;
        }

        public int getMISAEntityState() {
            return MISAEntityState;
        }

        public String getRegisterToDate() {
            return RegisterToDate;
        }

        public String getStartDate() {
            return StartDate;
        }

        public String getTrainingDescription() {
            return TrainingDescription;
        }

        public String getTrainingGoal() {
            return TrainingGoal;
        }

        public String getTrainingID() {
            return TrainingID;
        }

        public String getTrainingName() {
            return TrainingName;
        }

        public String getTrainingPlace() {
            return TrainingPlace;
        }

        public ArrayList<TrainingSession> getTrainingSessions() {
            return TrainingSessions;
        }

        public boolean isCommitAfterTraining() {
            return CommitAfterTraining;
        }


        /**
         * Getter for IsSelfRegister; the is prefix replaces the field's own Is, and
         * setSelfRegister below uses the same shortened name rather than setIsSelfRegister.
         */
        public boolean isSelfRegister() {
            return IsSelfRegister;
        }

        /**
         * @param agreementAccept the agreementAccept to set
         */
        public void setAgreementAccept(Boolean agreementAccept) {
            // Accepts null, which is the only way to put this flag back into its unset state.
            AgreementAccept = agreementAccept;
        }

        /**
         * @param anticipatedFromDate the anticipatedFromDate to set
         */
        public void setAnticipatedFromDate(String anticipatedFromDate) {
            AnticipatedFromDate = anticipatedFromDate;
        }

        /**
         * @param anticipatedToDate the anticipatedToDate to set
         */
        public void setAnticipatedToDate(String anticipatedToDate) {
            AnticipatedToDate = anticipatedToDate;
        }

        /**
         * @param commitAfterTraining the commitAfterTraining to set
         */
        public void setCommitAfterTraining(boolean commitAfterTraining) {
            CommitAfterTraining = commitAfterTraining;
        }

        /**
         * @param commitContent the commitContent to set
         */
        public void setCommitContent(String commitContent) {
            CommitContent = commitContent;
        }

        /**
         * @param committedMonthOfWorking the committedMonthOfWorking to set
         */
        public void setCommittedMonthOfWorking(int committedMonthOfWorking) {
            CommittedMonthOfWorking = committedMonthOfWorking;
        }

        /**
         * @param companyDeduction the companyDeduction to set
         */
        public void setCompanyDeduction(long companyDeduction) {
            CompanyDeduction = companyDeduction;
        }

        /**
         * @param compensationAmount the compensationAmount to set
         */
        public void setCompensationAmount(long compensationAmount) {
            CompensationAmount = compensationAmount;
        }



        /**
         * @param employeeDeduction the employeeDeduction to set
         */
        public void setEmployeeDeduction(long employeeDeduction) {
            // The deduction and compensation setters take any long, negative values included;
            // nothing here checks them against each other.
            EmployeeDeduction = employeeDeduction;
        }

        /**
         * @param employeeTrainingID the employeeTrainingID to set
         */
        public void setEmployeeTrainingID(String employeeTrainingID) {
            EmployeeTrainingID = employeeTrainingID;
        }

        /**
         * @param endDate the endDate to set
         */
        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        /**
         * @param mISAEntityState the mISAEntityState to set
         */
        public void setMISAEntityState(int mISAEntityState) {
            MISAEntityState = mISAEntityState;
        }

        /**
         * @param registerToDate the registerToDate to set
         */
        public void setRegisterToDate(String registerToDate) {
            RegisterToDate = registerToDate;
        }

        public void setSelfRegister(boolean selfRegister) {
            IsSelfRegister = selfRegister;
        }

        /**
         * @param startDate the startDate to set
         */
        public void setStartDate(String startDate) {
            StartDate = startDate;
        }

        /**
         * @param trainingDescription the trainingDescription to set
         */
        public void setTrainingDescription(String trainingDescription) {
            TrainingDescription = trainingDescription;
        }

        /**
         * @param trainingGoal the trainingGoal to set
         */
        public void setTrainingGoal(String trainingGoal) {
            TrainingGoal = trainingGoal;
        }

        /**
         * @param trainingID the trainingID to set
         */
        public void setTrainingID(String trainingID) {
            TrainingID = trainingID;
        }

        /**
         * @param trainingName the trainingName to set
         */
        public void setTrainingName(String trainingName) {
            TrainingName = trainingName;
        }

        /**
         * @param trainingPlace the trainingPlace to set
         */
        public void setTrainingPlace(String trainingPlace) {
            TrainingPlace = trainingPlace;
        }

        /**
         * @param trainingSessions the trainingSessions to set
         */
        public void setTrainingSessions(ArrayList<TrainingSession> trainingSessions) {
            // Stores the caller's list itself, not a copy, so later edits to that list change this
            // record too.
            TrainingSessions = trainingSessions;
        }
    }

}
