package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

/**
 * Class này dùng để lưu các thông tin về vật tư hàng hóa
 */
public class InventoryItemResult extends BaseEntity {
    /**
     * Data stays null until set, so check it before iterating.
     */
    private ArrayList<InventoryItem> Data;

    public ArrayList<InventoryItem> getData() {
        return Data;
    }

    public void setData(ArrayList<InventoryItem> data) {
        Data = data;
    }
}
