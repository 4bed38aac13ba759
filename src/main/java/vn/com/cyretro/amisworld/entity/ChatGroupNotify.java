/*
 * Describes a group chat change. The type field says which kind of change it is, using the TYPE_
 * constants, and the other fields hold who added or removed members, the affected participants and
 * the group name.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.viewcontroller.chat.ConversationUserEntity;

public class ChatGroupNotify {
    /**
     * Values for type; setType accepts any int, and 0, the default, matches none of them.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_REMOVE = 2;
    public static final int TYPE_CHANGE_NAME = 3;
    private int type;
    private String removedBy;
    /**
     * The lowercase b in addedby carries into getAddedby() and setAddedby().
     */
    private String addedby;
    /**
     * Participants of the change; null until set, so check before iterating.
     */
    private ArrayList<ConversationUserEntity> participants;
    private String groupName;

    public String getAddedby() {
        return addedby;
    }

    public String getGroupName() {
        return groupName;
    }

    public ArrayList<ConversationUserEntity> getParticipants() {
        return participants;
    }

    public String getRemovedBy() {
        return removedBy;
    }

    public int getType() {
        return type;
    }

    public void setAddedby(String addedby) {
        this.addedby = addedby;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setParticipants(ArrayList<ConversationUserEntity> participants) {
        this.participants = participants;
    }

    public void setRemovedBy(String removedBy) {
        this.removedBy = removedBy;
    }

    public void setType(int type) {
        this.type = type;
    }
}
