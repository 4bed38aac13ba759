/*
 * Holds one employee's native and temporary address, each split into free-text address, country,
 * province, district and ward strings, and the nested EmployeeAddressData unwraps a response whose
 * Data key carries one such object. With Gson's default naming, each JSON key is the capitalized
 * field name exactly as written, so renaming a field changes which key it binds to. The accessors
 * only read and write fields, with no validation or trimming, so any field is null when its key
 * was absent.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

public class EmployeeAddress
{
    /**
     * Links the address back to its employee; nothing here checks that it is set.
     */
    private String EmployeeID;
    private String NativeAddress;
    private String NativeCountry;
    private String NativeDistrict;
    private String NativeProvince;
    private String NativeWard;
    private String TemporaryAddress;
    private String TemporaryCountry;
    private String TemporaryDistrict;
    private String TemporaryProvince;
    private String TemporaryWard;

    public String getEmployeeID() {
        return EmployeeID;
    }

    public String getNativeAddress() {
        return NativeAddress;
    }

    public String getNativeCountry() {
        return NativeCountry;
    }

    public String getNativeDistrict() {
        return NativeDistrict;
    }

    public String getNativeProvince() {
        return NativeProvince;
    }

    public String getNativeWard() {
        return NativeWard;
    }

    public String getTemporaryAddress() {
        return TemporaryAddress;
    }

    public String getTemporaryCountry() {
        return TemporaryCountry;
    }

    public String getTemporaryDistrict() {
        return TemporaryDistrict;
    }

    public String getTemporaryProvince() {
        return TemporaryProvince;
    }

    public String getTemporaryWard() {
        return TemporaryWard;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public void setNativeAddress(String nativeAddress) {
        NativeAddress = nativeAddress;
    }

    public void setNativeCountry(String nativeCountry) {
        NativeCountry = nativeCountry;
    }

    public void setNativeDistrict(String nativeDistrict) {
        NativeDistrict = nativeDistrict;
    }

    public void setNativeProvince(String nativeProvince) {
        NativeProvince = nativeProvince;
    }

    public void setNativeWard(String nativeWard) {
        NativeWard = nativeWard;
    }

    public void setTemporaryAddress(String temporaryAddress) {
        TemporaryAddress = temporaryAddress;
    }

    public void setTemporaryCountry(String temporaryCountry) {
        TemporaryCountry = temporaryCountry;
    }

    public void setTemporaryDistrict(String temporaryDistrict) {
        TemporaryDistrict = temporaryDistrict;
    }

    public void setTemporaryProvince(String temporaryProvince) {
        TemporaryProvince = temporaryProvince;
    }

    public void setTemporaryWard(String temporaryWard) {
        TemporaryWard = temporaryWard;
    }

    /**
     * Non-static inner class, so code that builds one directly needs an enclosing instance, as in
     * address.new EmployeeAddressData().
     */
    public class EmployeeAddressData
    {
        /**
         * Binds the JSON key Data, not the field's own name, to the wrapped address, which stays
         * null when the key is absent.
         */
        @SerializedName("Data")
        EmployeeAddress employeeAddress;

        public EmployeeAddress getEmployeeAddress() {
            return employeeAddress;
        }

        public void setEmployeeAddress(EmployeeAddress employeeAddress) {
            this.employeeAddress = employeeAddress;
        }
    }
}
