package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

/**
 * Entity: KeyValueResult trả về từ api
 * Note: api sẽ trả về list các code lỗi, thông điệp lỗi và list danh sách các KeyValueEntity
 */
public class KeyValueResult extends BaseEntity {

    // region constructor

    public KeyValueResult() {

    }

    // endregion

    // region member

    private ArrayList<KeyValueEntity> Data;

    // endregion

    // region getter

    public ArrayList<KeyValueEntity> getData() {
        return Data;
    }

    // endregion

    // region setter

    public void setData(ArrayList<KeyValueEntity> data) {
        Data = data;
    }

    // endregion
}
