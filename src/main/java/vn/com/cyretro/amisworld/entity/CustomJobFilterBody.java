/*
 * Holds one FilterData string; getData/setData and getFilterData/setFilterData are two name pairs
 * for that same field.
 */
package vn.com.cyretro.amisworld.entity;

public class CustomJobFilterBody {
    private String FilterData;

    public String getData() {
        return FilterData;
    }

    public String getFilterData() {
        return FilterData;
    }

    public void setData(String data) {
        FilterData = data;
    }

    public void setFilterData(String filterData) {
        FilterData = filterData;
    }
}
