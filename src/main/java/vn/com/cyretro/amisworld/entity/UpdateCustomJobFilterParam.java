/*
 * Carries one filter string, set by the constructor or setter; Gson writes and reads it under the
 * JSON key sFilterData, not the field name.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Model param cho việc cập nhật
 */
public class UpdateCustomJobFilterParam {
    public UpdateCustomJobFilterParam(String filterData) {
        FilterData = filterData;
    }

    @SerializedName("sFilterData")
    private String FilterData;

    public String getFilterData() {
        return FilterData;
    }

    public void setFilterData(String filterData) {
        FilterData = filterData;
    }
}
