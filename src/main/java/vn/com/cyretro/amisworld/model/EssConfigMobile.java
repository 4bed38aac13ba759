/*
 * One configurable display entry: a text and a nullable Boolean allow-update flag.
 * EssConfigMobileData uses Gson's @SerializedName to map the JSON key "Data" to a list of these
 * entries.
 */
package vn.com.cyretro.amisworld.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EssConfigMobile {

    private String DisplayText ;
    private Boolean IsAllowUpdate ;

    public String getDisplayText() {
        return DisplayText;
    }

    public void setDisplayText(String displayText) {
        DisplayText = displayText;
    }

    /**
     * Returns the boxed Boolean, which is null when unset. Unboxing it to boolean would then
     * throw.
     */
    public Boolean getIsAllowUpdate() {
        return IsAllowUpdate;
    }

    public void setIsAllowUpdate(Boolean isAllowUpdate) {
        IsAllowUpdate = isAllowUpdate;
    }

    public class EssConfigMobileData{
        /**
         * Maps the JSON key "Data" onto this list, which differs from the field name.
         */
        @SerializedName("Data")
        List<EssConfigMobile> essConfigMobiles;

        public List<EssConfigMobile> getEssConfigMobiles() {
            return essConfigMobiles;
        }

        public void setEssConfigMobiles(List<EssConfigMobile> essConfigMobiles) {
            this.essConfigMobiles = essConfigMobiles;
        }
    }
}
