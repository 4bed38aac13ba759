package vn.com.cyretro.amisworld.entity;

import java.util.List;

/**
 * Class model response API danh sách đi muộn về sớm
 */
public class DataLateInEarlyOutResult extends BaseEntity {
    private List<LastInEarlyOutEntity> Data;

    /**
     * Returns the stored list itself, not a copy. It is null, not empty, until set.
     */
    public List<LastInEarlyOutEntity> getData() {
        return Data;
    }

    public void setData(List<LastInEarlyOutEntity> data) {
        Data = data;
    }
}
