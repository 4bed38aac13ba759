/*
 * Wraps a single employee certification entity in a mutable holder.
 */
package vn.com.cyretro.amisworld.event;

import vn.com.cyretro.amisworld.entity.EmployeeCertification;

public class UpdateListCertification {
    EmployeeCertification employeeCertification;

    /**
     * Stores the reference as passed; a null certification is accepted without any check.
     */
    public UpdateListCertification(EmployeeCertification employeeCertification) {
        this.employeeCertification = employeeCertification;
    }

    public EmployeeCertification getEmployeeCertification() {
        return employeeCertification;
    }

    public void setEmployeeCertification(EmployeeCertification employeeCertification) {
        this.employeeCertification = employeeCertification;
    }
}
