/*
 * Bundles a filter name and its filter data, both strings, into one object built through the
 * constructor.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

public class AddJobFilterParam {

    @SerializedName("FilterName")
    private String FilterName;
    @SerializedName("FilterData")
    private String FilterData;

    public AddJobFilterParam(String filterName, String filterData) {
        FilterName = filterName;
        FilterData = filterData;
    }

    public String getFilterData() {
        return FilterData;
    }

    public String getFilterName() {
        return FilterName;
    }

    public void setFilterData(String filterData) {
        FilterData = filterData;
    }

    public void setFilterName(String filterName) {
        FilterName = filterName;
    }
}
