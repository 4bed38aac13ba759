/*
 * Describes one configurable item by display text and description, with a flag saying whether it
 * may be updated, and offers a static lookup over a list of such items. The ESS_ constants are
 * strings equal to their own names and can be passed as the lookup key. hasPermission walks the
 * list in order and reports the flag of the first item whose display text matches the key.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;
import java.util.Iterator;

import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EssConfigV2Entity {
    public static final String ESS_CertificateInfo = "ESS_CertificateInfo";
    public static final String ESS_FamilyInfo = "ESS_FamilyInfo";
    private String Description;
    private String DisplayText;
    private boolean IsAllowUpdate;
    public static final String ESS_PersonalEmail = "ESS_PersonalEmail";
    public static final String ESS_OtherEmail = "ESS_OtherEmail";

    public static final String ESS_Facebook = "ESS_Facebook";
    public static final String ESS_SkypeID = "ESS_SkypeID";

    public static final String ESS_OfficeTel = "ESS_OfficeTel";
    public static final String ESS_HomeTel = "ESS_HomeTel";
    public static final String ESS_Mobile = "ESS_Mobile";
    public static final String ESS_OtherMobile = "ESS_OtherMobile";

    public static final String ESS_TemporaryCountry  = "ESS_TemporaryCountry";
    public static final String ESS_TemporaryProvince = "ESS_TemporaryProvince";
    public static final String ESS_TemporaryDistrict = "ESS_TemporaryDistrict";
    public static final String ESS_TemporaryWard = "ESS_TemporaryWard";
    public static final String ESS_TemporaryAddress = "ESS_TemporaryAddress";
    public static final String ESS_NativeCountry  = "ESS_NativeCountry";
    public static final String ESS_NativeProvince = "ESS_NativeProvince";
    public static final String ESS_NativeDistrict = "ESS_NativeDistrict";
    public static final String ESS_NativeWard = "ESS_NativeWard";
    public static final String ESS_NativeAddress = "ESS_NativeAddress";

    public static final String ESS_EmergencyContactName = "ESS_EmergencyContactName";
    public static final String ESS_EmergencyRelationship = "ESS_EmergencyRelationship";
    public static final String ESS_EmergencyContactTel = "ESS_EmergencyContactTel";
    public static final String ESS_EmergencyContactMobile = "ESS_EmergencyContactMobile";
    public static final String ESS_EmergencyContactAddress = "ESS_EmergencyContactAddress";

    public static final String ESS_OfficeEmail = "ESS_OfficeEmail";

    /**
     * Kiểm tra quyền update trên Mobile có được phép
     */
    public static boolean hasPermission(String key, ArrayList<EssConfigV2Entity> arrayPermiss){
        // Starts false, so a missing key, an empty list or a caught exception all yield false.
        // Example: for items ESS_Mobile allowed and ESS_HomeTel not allowed, key ess_mobile
        // returns true and key ESS_Facebook returns false.
        boolean isAllowUpdate = false;
        try {
            Iterator<EssConfigV2Entity> iterator = arrayPermiss.iterator();
            while (iterator.hasNext()) {
                EssConfigV2Entity et = iterator.next();
                // Case is ignored on both sides. A null display text on an item reached before the
                // match throws here, ending the search with false, while a null key never matches
                // and so also gives false.
                if(et.getDisplayText().equalsIgnoreCase(key)){
                    isAllowUpdate = et.isAllowUpdate();
                    // Leaving at the first match means a duplicated display text takes its flag
                    // from the earliest entry in the list.
                    break;
                }
            }
        } catch (Exception e) {
            // A null list also lands here, through iterator(); the exception goes to
            // MISACommon.handleException and is not rethrown, so callers only see false.
            MISACommon.handleException(e);
        }
        return isAllowUpdate;
    }
    /**
     * @return the descreption
     */
    public String getDescription() {
        return Description;
    }
    /**
     * @return the displayText
     */
    public String getDisplayText() {
        return DisplayText;
    }
    /**
     * @return the isAllowUpdate
     */
    public boolean isAllowUpdate() {
        return IsAllowUpdate;
    }
    /**
     * @param isAllowUpdate the isAllowUpdate to set
     */
    public void setAllowUpdate(boolean isAllowUpdate) {
        this.IsAllowUpdate = isAllowUpdate;
    }
    /**
     * @param descreption the descreption to set
     */
    public void setDescription(String descreption) {
        this.Description = descreption;
    }
    /**
     * @param displayText the displayText to set
     */
    public void setDisplayText(String displayText) {
        this.DisplayText = displayText;
    }
}
