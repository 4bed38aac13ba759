package vn.com.cyretro.amisworld.network.upload;

/*
- Mục đích: base data interface có kiểu item
 */
public interface IBaseData {
    /**
     * Each implementation reports a single int item type. The values are defined by the
     * implementers.
     */
    int getItemType();
}
