package vn.com.cyretro.amisworld.viewcontroller.chat;

/**
 * Local-broadcast actions the chat screens send and listen to for Stringee connection and store
 * changes; getValue() is the action string.
 */
public enum StringeeNotifyEnum {
    CONNECTION_CONNECTED("vn.com.cyretro.amisworld.chat.CONNECTION_CONNECTED"),
    CONVERSATION_ADDED("vn.com.cyretro.amisworld.chat.CONVERSATION_ADDED"),
    CONVERSATION_UPDATED("vn.com.cyretro.amisworld.chat.CONVERSATION_UPDATED"),
    CONVERSATION_DELETED("vn.com.cyretro.amisworld.chat.CONVERSATION_DELETED"),
    MESSAGE_ADDED("vn.com.cyretro.amisworld.chat.MESSAGE_ADDED"),
    MESSAGE_UPDATED("vn.com.cyretro.amisworld.chat.MESSAGE_UPDATED"),
    MESSAGE_DELETED("vn.com.cyretro.amisworld.chat.MESSAGE_DELETED");

    private final String value;

    StringeeNotifyEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
