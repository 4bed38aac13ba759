/*
 * Wraps a response whose Data key holds option ID/value string pairs. Each pair is read into a
 * NumberFormatInfoData with plain accessors.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NumberFormatInfo extends BaseEntity{
    @SerializedName("Data")
    ArrayList<NumberFormatInfoData> data;

    /**
     * A non-static inner class, so each instance belongs to an enclosing NumberFormatInfo. Gson's
     * default naming fills OptionID and OptionValue from keys of the same names.
     */
    public class NumberFormatInfoData {
        private String OptionID;

        private String OptionValue;

        public String getOptionID() {
            return OptionID;
        }

        public String getOptionValue() {
            return OptionValue;
        }

        public void setOptionID(String optionID) {
            OptionID = optionID;
        }

        public void setOptionValue(String optionValue) {
            OptionValue = optionValue;
        }
    }

    public ArrayList<NumberFormatInfoData> getData() {
        return data;
    }

    public void setData(ArrayList<NumberFormatInfoData> data) {
        this.data = data;
    }
}
