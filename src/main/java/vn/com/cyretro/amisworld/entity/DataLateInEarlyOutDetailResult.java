package vn.com.cyretro.amisworld.entity;

/**
 * Class model response API chi tiết đi muộn về sớm
 */
public class DataLateInEarlyOutDetailResult extends BaseEntity {
    private LastInEarlyOutEntity Data;

    /**
     * Holds a single record, where DataLateInEarlyOutResult holds a list. It is null until set.
     */
    public LastInEarlyOutEntity getData() {
        return Data;
    }

    public void setData(LastInEarlyOutEntity data) {
        Data = data;
    }
}
