/*
 * Describes one certificate an employee holds, covering name, type, level, issuing place and
 * validity dates, and the nested EmployeeCertificationData unwraps a response whose Data key
 * carries a list of them. Every date is kept as a raw string, so parsing and format checks fall to
 * whoever reads it. The accessors only copy values in and out. Both classes implement
 * Serializable, and every field of the outer class is a String or an int, so it needs no extra
 * handling for Java serialization.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EmployeeCertification implements Serializable {
    /**
     * Trình độ chuyên môn
     */
    private String CertificateLevel;

    /**
     * Tên chứng chỉ
     */
    private String CertificateName;

    /**
     * Id loại
     */
    private String CertificateTypeID;

    /**
     * Tên loại chứng chỉ
     */
    private String CertificateTypeName;

    /**
     * Id chứng chỉ của nhân viên
     */
    private String EmployeeCertificationID;

    /**
     * Id nhân viên
     */
    private String EmployeeID;

    /**
     * Ngày hết hạn
     */
    private String ExpirationDate;

    /**
     * Nơi cấp
     */
    private String IssuedPlace;

    /**
     * Trình độ
     */
    private String Level;

    /**
     * Trạng thái
     */
    private int MISAEntityState;

    /**
     * Ngày bắt đầu
     */
    private String StartDate;

    public String getCertificateLevel() {
        return CertificateLevel;
    }

    public String getCertificateName() {
        return CertificateName;
    }

    public String getCertificateTypeID() {
        return CertificateTypeID;
    }

    public String getCertificateTypeName() {
        return CertificateTypeName;
    }

    public String getEmployeeCertificationID() {
        return EmployeeCertificationID;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    /**
     * Returns the date text as received; nothing here checks its format or that it falls after
     * StartDate, so comparing the two needs parsing by the caller.
     */
    public String getExpirationDate() {
        return ExpirationDate;
    }

    public String getIssuedPlace() {
        return IssuedPlace;
    }

    public String getLevel() {
        return Level;
    }

    /**
     * Returns 0 when the value was never set or its key was absent, since the field is a primitive
     * int; the code attaches no meaning to any value.
     */
    public int getMISAEntityState() {
        return MISAEntityState;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setCertificateLevel(String certificateLevel) {
        CertificateLevel = certificateLevel;
    }

    public void setCertificateName(String certificateName) {
        CertificateName = certificateName;
    }

    public void setCertificateTypeID(String certificateTypeID) {
        CertificateTypeID = certificateTypeID;
    }

    public void setCertificateTypeName(String certificateTypeName) {
        CertificateTypeName = certificateTypeName;
    }

    public void setEmployeeCertificationID(String employeeCertificationID) {
        EmployeeCertificationID = employeeCertificationID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public void setExpirationDate(String expirationDate) {
        ExpirationDate = expirationDate;
    }

    public void setIssuedPlace(String issuedPlace) {
        IssuedPlace = issuedPlace;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public void setMISAEntityState(int MISAEntityState) {
        this.MISAEntityState = MISAEntityState;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }
    /**
     * Non-static inner class, so building one directly needs an enclosing EmployeeCertification,
     * and Java serialization also writes that enclosing reference, which is itself Serializable.
     */
    public class EmployeeCertificationData implements  Serializable{
        /**
         * The annotation applies to the field below despite the blank lines, mapping the JSON key
         * Data onto the list; the list stays null, not empty, when the key is absent, so check
         * before iterating.
         */
        @SerializedName("Data")


        List<EmployeeCertification>  employeeCertifications;

        public List<EmployeeCertification> getEmployeeCertifications() {
            return employeeCertifications;
        }

        public void setEmployeeCertifications(List<EmployeeCertification> employeeCertifications) {
            this.employeeCertifications = employeeCertifications;
        }
    }
}
