/*
 * Groups a company code, a type and an ID as three strings, set together by the single constructor
 * and changeable one at a time through setters. No field is checked, so null or empty values pass
 * through unchanged.
 */
package vn.com.cyretro.amisworld.entity;

public class ShareLinkEntity {
    private String companyCode;
    private String type;
    private String ID;

    public ShareLinkEntity(String companyCode, String type, String ID) {
        this.companyCode = companyCode;
        this.type = type;
        this.ID = ID;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getID() {
        return ID;
    }

    public String getType() {
        return type;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setType(String type) {
        this.type = type;
    }
}
