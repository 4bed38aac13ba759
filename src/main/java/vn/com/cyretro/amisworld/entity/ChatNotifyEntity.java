/*
 * Holds one chat notification: a sequence number, conversation id and name, message id, numeric
 * type, creation time as a long, sender, a ChatNotifyMessageEntity with the message content, and a
 * group flag.
 */
package vn.com.cyretro.amisworld.entity;

public class ChatNotifyEntity {
    private int seq;
    private String convId;
    private String convName;
    private String msgId;
    private int type;
    /**
     * Stored as a raw long; no unit or conversion is applied here.
     */
    private long createdTime;
    private String from;
    /**
     * Nested message holder; null until set, so check before reading its content.
     */
    private ChatNotifyMessageEntity message;
    /**
     * Read with isGroup() and written with setGroup(), without the is prefix.
     */
    private boolean isGroup;

    public String getConvId() {
        return convId;
    }

    public String getConvName() {
        return convName;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getFrom() {
        return from;
    }

    public ChatNotifyMessageEntity getMessage() {
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getSeq() {
        return seq;
    }

    public int getType() {
        return type;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public void setConvName(String convName) {
        this.convName = convName;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public void setMessage(ChatNotifyMessageEntity message) {
        this.message = message;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setType(int type) {
        this.type = type;
    }
}
