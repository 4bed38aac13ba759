/*
 * Describes one certificate type by id and name, plus an isSelect flag. It nests a
 * CertificationTypeData wrapper whose list Gson fills from the JSON key "Data".
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
* Mô tả: Loại bằng cấp
 */
public class CertificateType{
    private String CertificateTypeID;
    private String CertificateTypeName;
    /**
     * Accessors are isSelect() and setSelect(); starts false.
     */
    private boolean isSelect;

    public String getCertificateTypeID() {
        return CertificateTypeID;
    }

    public String getCertificateTypeName() {
        return CertificateTypeName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCertificateTypeID(String certificateTypeID) {
        CertificateTypeID = certificateTypeID;
    }

    public void setCertificateTypeName(String certificateTypeName) {
        CertificateTypeName = certificateTypeName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Non-static inner class, so building one in code needs an enclosing CertificateType instance.
     */
    public class CertificationTypeData {
        /**
         * Maps the JSON array under "Data" to this list; the list stays null if the key is absent.
         */
        @SerializedName("Data")
        List<CertificateType> certificateTypes;

        public List<CertificateType> getCertificateTypes() {
            return certificateTypes;
        }

        public void setCertificateTypes(List<CertificateType> certificateTypes) {
            this.certificateTypes = certificateTypes;
        }
    }
}
