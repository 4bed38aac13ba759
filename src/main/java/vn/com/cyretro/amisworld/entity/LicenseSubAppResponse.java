package vn.com.cyretro.amisworld.entity;

/**
 * Entity Licence Login response trả về api trang cấp phép ứng dụng
 * Note : Trả về mã lỗi và entity LicenseSubAppEntity
 */
public class LicenseSubAppResponse extends BaseEntity {

    // region constructor

    public LicenseSubAppResponse() {
        ;
    }

    // endregion

    // region member

    private LicenseSubAppEntity Data;

    // endregion

    // region getter

    public LicenseSubAppEntity getData() {
        return Data;
    }

    // endregion

    // region setter

    public void setData(LicenseSubAppEntity data) {
        Data = data;
    }

    // endregion
}
