package vn.com.cyretro.amisworld.entity;

/**
 * entity lưu dữ liệu về kiểm tra quyền cơ hội kinh
 */
public class CheckPermissionOpportunityPoolResultEntity extends BaseEntity {
    /**
     * Primitive boolean. An absent result reads as false, the same as an explicit denial.
     */
    private boolean Data;

    public CheckPermissionOpportunityPoolResultEntity() {
    }

    public boolean isData() {
        return Data;
    }

    public void setData(boolean data) {
        Data = data;
    }
}
