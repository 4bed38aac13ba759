/*
 * Gson binds each field to the key named in its @SerializedName, so renaming a field keeps the
 * key. Unlike MessageEntity, it has no dates or UserID.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

public class MessageItem {
    @SerializedName("MISAEntityState")
    public int MISAEntityState;
    @SerializedName("ObjectType")
    public int ObjectType;
    @SerializedName("SMSContent")
    public String SMSContent;
    @SerializedName("SMSTemplateCategory")
    public String SMSTemplateCategory;
    @SerializedName("SMSTemplateID")
    public String SMSTemplateID;
    @SerializedName("SMSTemplateName")
    public String SMSTemplateName;
}
