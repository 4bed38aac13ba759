/*
 * Stand-in for the Stringee SDK class com.stringee.messaging.Conversation (not served by any
 * registry): one chat conversation. The short fields (c, j, l, ...) are the ones the SDK's own code
 * in app.* reads and writes; the public calls hand the work to the app.* tasks.
 */
package com.stringee.messaging;

import android.content.Context;

import com.stringee.StringeeClient;
import com.stringee.listener.StatusListener;
import com.stringee.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.List;

import app.store.ConversationStore;
import app.task.ConversationUpdateTask;
import app.task.DeleteConversationTask;
import app.task.SendMessageTask;

/**
 * A conversation of the local user with its participants and last-message summary.
 */
public class Conversation extends StringeeObject {

    /** Whether the local user is still in the conversation. */
    public enum State {
        JOINED, LEFT;

        public static State getState(int value) {
            return value == LEFT.ordinal() ? LEFT : JOINED;
        }
    }

    /** Conversation id. */
    public String c;
    /** Highest message sequence known locally; a new outgoing message takes it. */
    public long b_3;
    /** Participants. */
    public List<User> e_3 = new ArrayList<>();
    /** Group flag. */
    public boolean g;
    /** Creation time of the last message. */
    public long h_2;
    /** Id of the local user who owns this copy. */
    public String j;
    /** Sender id of the last message. */
    public String k;
    /** Preview text of the last message. */
    public String l;
    /** Last update time. */
    public long m;
    /** Type of the last message. */
    public Message.Type n;
    /** State of the last message. */
    public Message.State q;
    /** Last message sequence reported by the server. */
    public long t;

    private String name;
    private String creator;
    private int totalUnread;
    private State state = State.JOINED;

    public Conversation(String id) {
        this.c = id;
    }

    @Override
    public StringeeObject.Type getObjectType() {
        return StringeeObject.Type.CONVERSATION;
    }

    public String getId() { return c; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCreator() { return creator; }
    public void setCreator(String creator) { this.creator = creator; }
    public boolean isGroup() { return g; }
    public List<User> getParticipants() { return e_3; }
    public String getText() { return l; }
    public int getTotalUnread() { return totalUnread; }
    public void setTotalUnread(int totalUnread) { this.totalUnread = totalUnread; }
    public long getUpdateAt() { return m; }
    public Message.Type getLastMsgType() { return n; }
    public Message.State getLastMsgState() { return q; }
    public String getLastMsgSender() { return k; }
    public long getLastMsgCreatedAt() { return h_2; }
    public State getState() { return state; }

    /** The newest stored message of this conversation, or null when none is stored. */
    public Message getLastMessage(Context context) {
        List<Message> messages = ConversationStore.getInstance(context).getMessages(1, c, j);
        return messages.isEmpty() ? null : messages.get(0);
    }

    /** Replaces the participant list. */
    public void a(List<User> participants) {
        this.e_3 = participants == null ? new ArrayList<>() : new ArrayList<>(participants);
    }

    /** Sets whether the local user is still in the conversation. */
    public void a(State state) {
        this.state = state;
    }

    /** Stores the message, then sends it (uploading its file first when needed). */
    public void sendMessage(StringeeClient client, Message message, StatusListener listener) {
        client.execute(new SendMessageTask(this, message, client, listener));
    }

    /** Deletes the conversation for the local user (a group only after the user has left it). */
    public void delete(StringeeClient client, StatusListener listener) {
        client.execute(new DeleteConversationTask(this, client, listener));
    }

    /** Deletes the given messages of this conversation. */
    public void deleteMessages(StringeeClient client, List<Message> messages, StatusListener listener) {
        client.execute(new ConversationUpdateTask(this, listener, client, messages));
    }

    /** The newest {@code count} messages, from the server when connected, else from the store. */
    public void getLastMessages(StringeeClient client, int count, CallbackListener<List<Message>> listener) {
        client.loadMessages(this, 0, count, listener);
    }

    /** Up to {@code count} messages with a sequence below {@code sequence}. */
    public void getMessagesBefore(StringeeClient client, long sequence, int count, CallbackListener<List<Message>> listener) {
        client.loadMessages(this, sequence, count, listener);
    }

    /** Adds users to this group conversation. */
    public void addParticipants(StringeeClient client, List<User> users, CallbackListener<List<User>> listener) {
        client.changeParticipants(this, users, true, listener);
    }

    /** Removes users from this group conversation. */
    public void removeParticipants(StringeeClient client, List<User> users, CallbackListener<List<User>> listener) {
        client.changeParticipants(this, users, false, listener);
    }

    /** Renames the conversation and sets its avatar. */
    public void updateConversation(StringeeClient client, String name, String avatarUrl, StatusListener listener) {
        client.updateConversation(this, name, avatarUrl, listener);
    }
}
