package vn.com.cyretro.amisworld.event;

import vn.com.cyretro.amisworld.entity.MessageEntity;

/**
 * EventBus event carrying the SMS template chosen for birthday wishes.
 */
public class OnChooseBirthdayMessage {
    private MessageEntity messageEntity;

    public OnChooseBirthdayMessage(MessageEntity messageEntity) {
        this.messageEntity = messageEntity;
    }

    public MessageEntity getMessageEntity() {
        return messageEntity;
    }
}
