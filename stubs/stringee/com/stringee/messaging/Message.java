/*
 * Stand-in for the Stringee SDK class com.stringee.messaging.Message (not served by any registry):
 * one chat message. The short members (a, b, c, ...) are the ones the SDK's own code in app.* calls.
 */
package com.stringee.messaging;

import com.stringee.StringeeClient;
import com.stringee.listener.StatusListener;

import org.json.JSONObject;

import app.task.MessageActionTask;

/**
 * A chat message of any type (text, media, location, contact, sticker, notification).
 */
public class Message extends StringeeObject {

    /**
     * Message types; {@link #value} is the number the server and push payloads use, and equals the
     * ordinal.
     */
    public enum Type {
        TEXT(0), PHOTO(1), VIDEO(2), AUDIO(3), FILE(4), LINK(5), CREATE_CONVERSATION(6), RENAME_CONVERSATION(7),
        LOCATION(8), CONTACT(9), STICKER(10), NOTIFICATION(11), CUSTOM(12);

        public final int value;

        Type(int value) {
            this.value = value;
        }

        /** The type with the given value; unknown values give TEXT. */
        public static Type getType(int value) {
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return TEXT;
        }

        public int getValue() {
            return value;
        }
    }

    /** Whether this user sent or received the message; the value is the ordinal. */
    public enum MsgType {
        SEND, RECEIVE;

        public int getValue() {
            return ordinal();
        }
    }

    /** Delivery state; a higher value is a later state. */
    public enum State {
        INITIALIZE, SENDING, SENT, DELIVERED, READ;

        public int getValue() {
            return ordinal();
        }

        /** The state with value {@code value}; unknown values give INITIALIZE. */
        public static State getState(int value) {
            State[] states = values();
            return value >= 0 && value < states.length ? states[value] : INITIALIZE;
        }
    }

    private String localId;
    private String id;
    private String conversationId;
    private String userId;
    private String senderId;
    private long sequence;
    private long localCreatedAt;
    private long createdAt;
    private String text = "";
    private Type type = Type.TEXT;
    private MsgType msgType = MsgType.SEND;
    private State state = State.INITIALIZE;
    private boolean deleted;
    private String filePath;
    private String fileUrl;
    private String thumbnail;
    private String thumbnailUrl;
    private String fileName;
    private long fileLength;
    private float imageRatio;
    private int duration;
    private double latitude;
    private double longitude;
    private String contact;
    private String stickerCategory;
    private String stickerName;
    private String customData;

    public Message() {
    }

    /** A text message. */
    public Message(String text) {
        this.text = text;
        this.type = Type.TEXT;
    }

    /** An empty message of the given type, filled by the setters. */
    public Message(Type type) {
        this.type = type;
    }

    @Override
    public StringeeObject.Type getObjectType() {
        return StringeeObject.Type.MESSAGE;
    }

    /** Marks this received message (and the earlier ones) as read on the server. */
    public void markAsRead(StringeeClient client, StatusListener listener) {
        client.execute(new MessageActionTask(this, listener, client));
    }

    // Short members used by the SDK's own code.

    /** Sets the id of the local user who owns this copy. */
    public void a(String userId) { this.userId = userId; }
    /** Sets the local creation time in milliseconds. */
    public void a(long localCreatedAt) { this.localCreatedAt = localCreatedAt; }
    /** The local creation time in milliseconds. */
    public long a() { return localCreatedAt; }
    public void a(Type type) { this.type = type; }
    public void a(MsgType msgType) { this.msgType = msgType; }
    /** Sets the deleted flag. */
    public void a(boolean deleted) { this.deleted = deleted; }
    /** Sets the sequence number within the conversation. */
    public void b(long sequence) { this.sequence = sequence; }
    public void c(String conversationId) { this.conversationId = conversationId; }
    /** Sets the server id. */
    public void d(String id) { this.id = id; }
    /** Sets the local id. */
    public void e(String localId) { this.localId = localId; }
    /** Sets the sender id. */
    public void f(String senderId) { this.senderId = senderId; }
    /** Sets the text (or JSON content for notifications). */
    public void g(String text) { this.text = text; }
    /** Sets the local thumbnail path. */
    public void h(String thumbnail) { this.thumbnail = thumbnail; }

    public String getLocalId() { return localId; }
    public String getId() { return id; }
    public String getConversationId() { return conversationId; }
    public String getUserId() { return userId; }
    public String getSenderId() { return senderId; }
    public long getSequence() { return sequence; }
    public long getCreatedAt() { return createdAt; }
    public void setCreatedAt(long createdAt) { this.createdAt = createdAt; }
    public String getText() { return text; }
    public Type getType() { return type; }
    public MsgType getMsgType() { return msgType; }
    public State getState() { return state; }
    public void setState(State state) { this.state = state; }
    public boolean isDeleted() { return deleted; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getFileUrl() { return fileUrl; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
    public String getThumbnail() { return thumbnail; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public long getFileLength() { return fileLength; }
    public void setFileLength(long fileLength) { this.fileLength = fileLength; }
    public float getImageRatio() { return imageRatio; }
    public void setImageRatio(float imageRatio) { this.imageRatio = imageRatio; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getContact() { return contact; }
    public void setContact(String contact) { this.contact = contact; }
    public String getStickerCategory() { return stickerCategory; }
    public void setStickerCategory(String stickerCategory) { this.stickerCategory = stickerCategory; }
    public String getStickerName() { return stickerName; }
    public void setStickerName(String stickerName) { this.stickerName = stickerName; }
    /** The custom data, or null when there is none or it is not valid JSON. */
    public JSONObject getCustomData() {
        try {
            return customData == null ? null : new JSONObject(customData);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** Sets the custom data; kept as text so the message stays serializable. */
    public void setCustomData(JSONObject customData) {
        this.customData = customData == null ? null : customData.toString();
    }
}
