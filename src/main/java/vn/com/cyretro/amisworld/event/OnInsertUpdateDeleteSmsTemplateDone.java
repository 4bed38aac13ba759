/*
 * Reports a change to a MessageEntity. The isDelete flag tells a delete apart from an add or edit.
 * The two-argument constructor takes the flag first and the entity second.
 */
package vn.com.cyretro.amisworld.event;

import vn.com.cyretro.amisworld.entity.MessageEntity;

/**
 * Mô tả event insert/update/dlete MessageEntity
 */
public class OnInsertUpdateDeleteSmsTemplateDone {
    private MessageEntity messageEntity;
    private boolean isDelete; //true là xóa, false là thêm sửa

    /**
     * Leaves messageEntity null and isDelete false, so until the setters run the instance
     * describes an add or edit with no entity.
     */
    public OnInsertUpdateDeleteSmsTemplateDone() {
    }

    public OnInsertUpdateDeleteSmsTemplateDone(boolean isDelete, MessageEntity entity) {
        this.messageEntity = entity;
        this.isDelete = isDelete;
    }

    public MessageEntity getMessageEntity() {
        return messageEntity;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setMessageEntity(MessageEntity messageEntity) {
        this.messageEntity = messageEntity;
    }
}
