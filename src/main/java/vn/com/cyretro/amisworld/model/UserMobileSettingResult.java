/*
 * Response wrapper extending BaseEntity; Gson reads the Data key into a list of UserMobileSetting
 * records, and the list stays null when that key is absent.
 */
package vn.com.cyretro.amisworld.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import vn.com.cyretro.amisworld.entity.BaseEntity;

public class UserMobileSettingResult extends BaseEntity
{
    @SerializedName("Data")
    private List<UserMobileSetting> Data;

    public List<UserMobileSetting> getData()
    {
        return Data;
    }

    public void setData(List<UserMobileSetting> data)
    {
        Data = data;
    }
}
