/*
 * Stores a message record in public fields with no accessors, so callers read and write them
 * directly. The String constructor fills only SMSContent and leaves the rest null or 0. The
 * non-static inner class MessageJsonEntity holds a List of these in Data beside the BaseEntity
 * fields.
 */
package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;
import java.util.List;

import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class MessageEntity implements IBaseNewFeedItem, Serializable {
    public String CreatedDate;
    public int MISAEntityState;
    public String ModifiedDate;
    public int ObjectType;
    public String SMSContent;
    public String SMSTemplateCategory;
    public String SMSTemplateID;
    public String SMSTemplateName;
    public String UserID;

    public class MessageJsonEntity extends BaseEntity {
        public List<MessageEntity> Data;

        public MessageJsonEntity() {
        }
    }

    public MessageEntity(String smsContent) {
        this.SMSContent = smsContent;
    }

    public MessageEntity() {
    }

    /**
     * Returns the constant 2 for every message, while MissionAllowance returns 0.
     */
    @Override // vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem
    public int getFeedItemType() {
        return 2;
    }
}
