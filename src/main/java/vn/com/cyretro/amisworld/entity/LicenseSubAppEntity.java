package vn.com.cyretro.amisworld.entity;

/**
 * Entity trả về màn trang cấp phép
 */
public class LicenseSubAppEntity {

    // region constructor

    public LicenseSubAppEntity() {;
    }

    // endregion

    // region member

    /**
     * QLC: 0: không có, 1: có
     */
    private int QLC = 1;
    /**
     * HRM: 0: không có, 1: có
     */
    private int HRM = 1;
    /**
     * ACT: 0: không có, 1: có
     */
    private int ACT = 1;
    /**
     * CRM: 0: không có, 1: có
     */
    private int CRM = 1;

    // endregion

    // region getter

    public int getACT() {
        return ACT;
    }

    public int getCRM() {
        return CRM;
    }

    public int getHRM() {
        return HRM;
    }

    public int getQLC() {
        return QLC;
    }

    // endregion

    // region setter

    public void setACT(int ACT) {
        this.ACT = ACT;
    }

    public void setCRM(int CRM) {
        this.CRM = CRM;
    }

    public void setHRM(int HRM) {
        this.HRM = HRM;
    }

    public void setQLC(int QLC) {
        this.QLC = QLC;
    }

    // endregion
}
