// Stand-in for the Stringee chat server (chat server stub): conversations and their messages.
package chatserver;

import stubserver.Json;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The chat packets: conversations (create, list, get, rename, delete, add and remove members),
 * messages (send, load, delivered and read reports, delete) and push tokens. What a client sends
 * is stored, and every new message or status goes to the other members' sockets. Each member has
 * its own received and seen marks, and its own deletions (a deleted conversation hides the
 * messages up to the given sequence; it shows again when a newer message comes).
 */
final class Conversations {

    // Message types, as the SDK numbers them.
    private static final int TYPE_CREATE_CONVERSATION = 6;
    private static final int TYPE_RENAME_CONVERSATION = 7;
    private static final int TYPE_NOTIFICATION = 11;
    private static final int TYPE_CUSTOM = 12;
    // Kinds of group notification, as the app reads them.
    private static final int NOTIFY_ADD = 1;
    private static final int NOTIFY_REMOVE = 2;
    private static final int NOTIFY_RENAME = 3;
    // Message states, as the SDK numbers them.
    private static final int STATE_SENT = 2;
    private static final int STATE_DELIVERED = 3;
    private static final int STATE_READ = 4;

    /** One conversation. */
    private static final class Conversation {
        final String id = "conv-" + UUID.randomUUID();
        String name;
        String creator;
        boolean group;
        long lastUpdate;
        long lastSeq;
        final Map<String, Member> members = new LinkedHashMap<>();
        final List<Message> messages = new ArrayList<>();
    }

    /** One member's marks: received and seen sequences, deletions. */
    private static final class Member {
        long received;
        long seen;
        /** Messages up to this sequence were deleted with the conversation. */
        long cleared;
        final Set<String> deleted = new HashSet<>();
    }

    /** One stored message. */
    private static final class Message {
        final String id = "msg-" + UUID.randomUUID();
        String localId;
        String sender;
        long seq;
        long created;
        int type;
        Map<String, Object> content;
    }

    private final ChatServer server;
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, Set<String>> pushTokens = new HashMap<>();

    Conversations(ChatServer server) {
        this.server = server;
    }

    /** Handles a chat packet; false when the service is not one of them. */
    boolean handle(Connection c, int service, Map<String, Object> body) {
        switch (service) {
            case ChatServer.CHAT_CREATE_CONVERSATION:
                create(c, body);
                return true;
            case ChatServer.CHAT_GET_CONVERSATIONS:
                list(c, body);
                return true;
            case ChatServer.PUSH_REGISTER:
            case ChatServer.PUSH_UNREGISTER:
                pushToken(c, service, body);
                return true;
            case ChatServer.CHAT_GET_CONVERSATION:
            case ChatServer.CHAT_MESSAGE:
            case ChatServer.CHAT_MESSAGE_REPORT:
            case ChatServer.CHAT_LOAD_MESSAGES:
            case ChatServer.CHAT_DELETE_CONVERSATION:
            case ChatServer.CHAT_DELETE_MESSAGES:
            case ChatServer.CHAT_ADD_PARTICIPANTS:
            case ChatServer.CHAT_REMOVE_PARTICIPANTS:
            case ChatServer.CHAT_UPDATE_CONVERSATION:
                break;
            default:
                return false;
        }
        Conversation conv = conversations.get(Json.str(body, "convId"));
        Member member = conv == null ? null : conv.members.get(c.userId);
        if (member == null) {
            c.send(service, ChatServer.fail(body, ChatServer.ERR_NOT_FOUND, "The conversation is not found."));
            return true;
        }
        switch (service) {
            case ChatServer.CHAT_GET_CONVERSATION:
                Map<String, Object> reply = ChatServer.ok(body);
                reply.put("conv", describe(conv, c.userId));
                c.send(service, reply);
                break;
            case ChatServer.CHAT_MESSAGE:
                send(c, conv, body);
                break;
            case ChatServer.CHAT_MESSAGE_REPORT:
                report(c, conv, member, body);
                break;
            case ChatServer.CHAT_LOAD_MESSAGES:
                load(c, conv, member, body);
                break;
            case ChatServer.CHAT_DELETE_CONVERSATION:
                member.cleared = Math.max(member.cleared, Math.min(Json.num(body, "seq", conv.lastSeq), conv.lastSeq));
                reply = ChatServer.ok(body);
                reply.put("convId", conv.id);
                c.send(service, reply);
                break;
            case ChatServer.CHAT_DELETE_MESSAGES:
                List<Object> ids = new ArrayList<>();
                for (Object id : Json.list(body, "msgIds")) {
                    if (find(conv, String.valueOf(id)) != null) {
                        member.deleted.add(String.valueOf(id));
                        ids.add(id);
                    }
                }
                reply = ChatServer.ok(body);
                reply.put("convId", conv.id);
                reply.put("msgIds", ids);
                c.send(service, reply);
                break;
            case ChatServer.CHAT_ADD_PARTICIPANTS:
                addMembers(c, conv, body);
                break;
            case ChatServer.CHAT_REMOVE_PARTICIPANTS:
                removeMembers(c, conv, body);
                break;
            default:
                rename(c, conv, body);
                break;
        }
        return true;
    }

    /**
     * Creates a conversation of the sender and the listed users; with more than two members it is a
     * group. A one-to-one request marked "distinct" returns the existing conversation of the same
     * two users. A new conversation starts with a CREATE_CONVERSATION message sent to all members
     * before the reply.
     */
    private void create(Connection c, Map<String, Object> body) {
        List<String> userIds = new ArrayList<>();
        userIds.add(c.userId);
        for (Object item : Json.list(body, "participants")) {
            String userId = userOf(item);
            if (!userId.isEmpty() && !userIds.contains(userId)) {
                userIds.add(userId);
            }
        }
        if (userIds.size() < 2) {
            c.send(ChatServer.CHAT_CREATE_CONVERSATION, ChatServer.fail(body, ChatServer.ERR_BAD_REQUEST,
                    "A conversation needs another participant."));
            return;
        }
        boolean group = Json.bool(body, "isGroup") || userIds.size() > 2;
        Conversation conv = null;
        if (!group && Json.bool(body, "distinct")) {
            for (Conversation existing : conversations.values()) {
                if (!existing.group && existing.members.keySet().equals(new HashSet<>(userIds))) {
                    conv = existing;
                }
            }
        }
        boolean created = conv == null;
        if (created) {
            conv = new Conversation();
            conv.name = Json.str(body, "name");
            conv.creator = c.userId;
            conv.group = group;
            conv.lastUpdate = System.currentTimeMillis();
            for (String userId : userIds) {
                conv.members.put(userId, new Member());
            }
            conversations.put(conv.id, conv);
        }
        if (created) {
            post(conv, c.userId, null, TYPE_CREATE_CONVERSATION, Json.object("participants", userIds), null);
        }
        // The reply follows the CREATE_CONVERSATION message, so it describes it as the last one.
        Map<String, Object> reply = ChatServer.ok(body);
        reply.put("conv", describe(conv, c.userId));
        c.send(ChatServer.CHAT_CREATE_CONVERSATION, reply);
    }

    /** Up to "count" of the sender's conversations updated before "updatedBefore", newest first. */
    private void list(Connection c, Map<String, Object> body) {
        long before = Json.num(body, "updatedBefore", Long.MAX_VALUE);
        long count = Json.num(body, "count", Long.MAX_VALUE);
        List<Conversation> found = new ArrayList<>();
        for (Conversation conv : conversations.values()) {
            Member member = conv.members.get(c.userId);
            if (member != null && member.cleared < conv.lastSeq && conv.lastUpdate < before) {
                found.add(conv);
            }
        }
        found.sort(Comparator.comparingLong((Conversation conv) -> conv.lastUpdate).reversed());
        List<Object> convs = new ArrayList<>();
        for (Conversation conv : found.subList(0, (int) Math.min(count, found.size()))) {
            convs.add(describe(conv, c.userId));
        }
        Map<String, Object> reply = ChatServer.ok(body);
        reply.put("convs", convs);
        c.send(ChatServer.CHAT_GET_CONVERSATIONS, reply);
    }

    /** Stores a member's message, answers with its id and sequence, and sends it to the others. */
    private void send(Connection c, Conversation conv, Map<String, Object> body) {
        Map<String, Object> content = Json.obj(body, "message");
        Message message = post(conv, c.userId, Json.str(body, "localId"), (int) Json.num(body, "type", 0),
                content == null ? Json.object() : content, c);
        Map<String, Object> reply = ChatServer.ok(body);
        reply.put("convId", conv.id);
        reply.put("localId", message.localId);
        reply.put("msgId", message.id);
        reply.put("seq", message.seq);
        reply.put("createdTime", message.created);
        c.send(ChatServer.CHAT_MESSAGE, reply);
    }

    /**
     * A member received (status 1) or read (status 2) the conversation up to "seq". A mark that
     * moves forward is sent to the other members as a message status.
     */
    private void report(Connection c, Conversation conv, Member member, Map<String, Object> body) {
        long seq = Math.min(Json.num(body, "seq", 0), conv.lastSeq);
        int status = (int) Json.num(body, "status", 0);
        boolean moved = false;
        if ((status == 1 || status == 2) && seq > member.received) {
            member.received = seq;
            moved = true;
        }
        if (status == 2 && seq > member.seen) {
            member.seen = seq;
            moved = true;
        }
        Map<String, Object> reply = ChatServer.ok(body);
        reply.put("convId", conv.id);
        c.send(ChatServer.CHAT_MESSAGE_REPORT, reply);
        if (moved) {
            Map<String, Object> push = Json.object("convId", conv.id, "from", c.userId, "status", status, "lastMsgSeq", seq);
            for (String userId : conv.members.keySet()) {
                if (!userId.equals(c.userId)) {
                    server.push(userId, ChatServer.CHAT_MESSAGE_STATUS, push, null);
                }
            }
        }
    }

    /** The newest "count" messages the member still has, with a sequence below "seqSmaller". */
    private void load(Connection c, Conversation conv, Member member, Map<String, Object> body) {
        long below = Json.num(body, "seqSmaller", Long.MAX_VALUE);
        long count = Json.num(body, "count", Long.MAX_VALUE);
        List<Object> msgs = new ArrayList<>();
        for (int i = conv.messages.size() - 1; i >= 0 && msgs.size() < count; i--) {
            Message message = conv.messages.get(i);
            if (message.seq < below && visible(member, message)) {
                msgs.add(0, Json.object("localDbId", message.localId, "id", message.id, "created", message.created,
                        "user", message.sender, "seq", message.seq, "type", message.type, "content", message.content));
            }
        }
        Map<String, Object> reply = ChatServer.ok(body);
        reply.put("convId", conv.id);
        // Deleted messages are left out, so the returned ones are never deleted.
        reply.put("deletedStatus", 0);
        reply.put("msgs", msgs);
        c.send(ChatServer.CHAT_LOAD_MESSAGES, reply);
    }

    /** Adds users to a group and tells all members with a notification message. */
    private void addMembers(Connection c, Conversation conv, Map<String, Object> body) {
        if (!conv.group) {
            c.send(ChatServer.CHAT_ADD_PARTICIPANTS, ChatServer.fail(body, ChatServer.ERR_NOT_GROUP, "The conversation is not a group."));
            return;
        }
        List<Object> added = new ArrayList<>();
        for (Object item : Json.list(body, "participants")) {
            String userId = userOf(item);
            if (!userId.isEmpty() && !conv.members.containsKey(userId)) {
                conv.members.put(userId, new Member());
                added.add(Users.describe(userId));
            }
        }
        Map<String, Object> reply = ChatServer.ok(body);
        reply.put("convId", conv.id);
        reply.put("added", added);
        c.send(ChatServer.CHAT_ADD_PARTICIPANTS, reply);
        if (!added.isEmpty()) {
            conv.lastUpdate = System.currentTimeMillis();
            post(conv, c.userId, null, TYPE_NOTIFICATION,
                    Json.object("type", NOTIFY_ADD, "addedby", c.userId, "participants", added), null);
        }
    }

    /** Removes users (the sender may remove itself to leave) and tells the remaining members. */
    private void removeMembers(Connection c, Conversation conv, Map<String, Object> body) {
        if (!conv.group) {
            c.send(ChatServer.CHAT_REMOVE_PARTICIPANTS, ChatServer.fail(body, ChatServer.ERR_NOT_GROUP, "The conversation is not a group."));
            return;
        }
        List<Object> removed = new ArrayList<>();
        for (Object item : Json.list(body, "participants")) {
            String userId = userOf(item);
            if (conv.members.remove(userId) != null) {
                removed.add(Users.describe(userId));
            }
        }
        Map<String, Object> reply = ChatServer.ok(body);
        reply.put("convId", conv.id);
        reply.put("removed", removed);
        c.send(ChatServer.CHAT_REMOVE_PARTICIPANTS, reply);
        if (!removed.isEmpty()) {
            conv.lastUpdate = System.currentTimeMillis();
            post(conv, c.userId, null, TYPE_NOTIFICATION,
                    Json.object("type", NOTIFY_REMOVE, "removedBy", c.userId, "participants", removed), null);
        }
    }

    /** Renames the conversation; a new name is told to all members with a notification message. */
    private void rename(Connection c, Conversation conv, Map<String, Object> body) {
        String name = Json.str(body, "name");
        boolean changed = !name.equals(conv.name);
        conv.name = name;
        Map<String, Object> reply = ChatServer.ok(body);
        reply.put("convId", conv.id);
        reply.put("name", name);
        c.send(ChatServer.CHAT_UPDATE_CONVERSATION, reply);
        if (changed) {
            conv.lastUpdate = System.currentTimeMillis();
            post(conv, c.userId, null, TYPE_NOTIFICATION, Json.object("type", NOTIFY_RENAME, "groupName", name), null);
        }
    }

    /** Registers (r 0, or 2 when it already was) or removes the sender's push token. */
    private void pushToken(Connection c, int service, Map<String, Object> body) {
        Set<String> tokens = pushTokens.computeIfAbsent(c.userId, id -> new HashSet<>());
        String token = Json.str(body, "deviceToken");
        Map<String, Object> reply = ChatServer.ok(body);
        if (service == ChatServer.PUSH_REGISTER) {
            reply.put("r", tokens.add(token) ? 0 : 2);
        } else {
            tokens.remove(token);
        }
        c.send(service, reply);
    }

    /**
     * Stores a message of {@code sender} with the next sequence (the sender has seen it) and sends
     * it to every member's sockets but {@code origin}.
     */
    private Message post(Conversation conv, String sender, String localId, int type, Map<String, Object> content, Connection origin) {
        Message message = new Message();
        message.localId = localId == null ? "" : localId;
        message.sender = sender;
        message.seq = ++conv.lastSeq;
        message.created = System.currentTimeMillis();
        message.type = type;
        message.content = content;
        conv.messages.add(message);
        conv.lastUpdate = Math.max(conv.lastUpdate, message.created);
        Member member = conv.members.get(sender);
        if (member != null) {
            member.received = message.seq;
            member.seen = message.seq;
        }
        Map<String, Object> push = Users.describe(sender);
        push.put("from", push.remove("user"));
        push.put("convId", conv.id);
        push.put("msgId", message.id);
        push.put("createdTime", message.created);
        push.put("seq", message.seq);
        push.put("type", type);
        push.put("message", content);
        for (String userId : conv.members.keySet()) {
            server.push(userId, ChatServer.CHAT_MESSAGE_FROM_SERVER, push, origin);
        }
        return message;
    }

    /**
     * The conversation as the viewer sees it: its own unread count (messages of others after its
     * seen mark) and last message state.
     */
    private Map<String, Object> describe(Conversation conv, String viewer) {
        Member me = conv.members.get(viewer);
        int unread = 0;
        Message last = null;
        for (Message message : conv.messages) {
            if (visible(me, message)) {
                last = message;
                if (!message.sender.equals(viewer) && message.seq > me.seen && !notice(message)) {
                    unread++;
                }
            }
        }
        List<Object> participants = new ArrayList<>();
        for (Map.Entry<String, Member> entry : conv.members.entrySet()) {
            Map<String, Object> user = Users.describe(entry.getKey());
            user.put("lastMsgSeqReceived", entry.getValue().received);
            user.put("lastMsgSeqSeen", entry.getValue().seen);
            participants.add(user);
        }
        Map<String, Object> json = Json.object("id", conv.id, "name", conv.name, "creator", conv.creator,
                "isGroup", conv.group, "lastUpdate", conv.lastUpdate, "unread", unread, "lastMsgSeq", conv.lastSeq);
        if (last != null) {
            json.put("lastMsg", Json.object("type", last.type, "sender", last.sender, "text", text(last),
                    "createdAt", last.created, "state", state(conv, viewer, last)));
        }
        json.put("participants", participants);
        return json;
    }

    /** The state of a message for the viewer: read or delivered by the others, or by the viewer. */
    private static int state(Conversation conv, String viewer, Message message) {
        if (!message.sender.equals(viewer)) {
            return conv.members.get(viewer).seen >= message.seq ? STATE_READ : STATE_DELIVERED;
        }
        int state = STATE_SENT;
        for (Map.Entry<String, Member> entry : conv.members.entrySet()) {
            if (!entry.getKey().equals(viewer)) {
                if (entry.getValue().seen >= message.seq) {
                    return STATE_READ;
                }
                if (entry.getValue().received >= message.seq) {
                    state = STATE_DELIVERED;
                }
            }
        }
        return state;
    }

    /** The preview text: the "content" string, or the whole content for the structured types. */
    private static String text(Message message) {
        switch (message.type) {
            case TYPE_CREATE_CONVERSATION:
            case TYPE_RENAME_CONVERSATION:
            case TYPE_NOTIFICATION:
            case TYPE_CUSTOM:
                return Json.write(message.content);
            default:
                return Json.str(message.content, "content");
        }
    }

    /** Whether the message is one the server wrote about the conversation; it is never unread. */
    private static boolean notice(Message message) {
        return message.type == TYPE_CREATE_CONVERSATION || message.type == TYPE_RENAME_CONVERSATION
                || message.type == TYPE_NOTIFICATION;
    }

    private static boolean visible(Member member, Message message) {
        return message.seq > member.cleared && !member.deleted.contains(message.id);
    }

    private static Message find(Conversation conv, String id) {
        for (Message message : conv.messages) {
            if (message.id.equals(id)) {
                return message;
            }
        }
        return null;
    }

    /**
     * The user id of a participant entry, a plain id or {user, displayName, avatarUrl}; the
     * profile of the latter is saved.
     */
    @SuppressWarnings("unchecked")
    private static String userOf(Object item) {
        if (item instanceof Map) {
            Map<String, Object> user = (Map<String, Object>) item;
            String userId = Json.str(user, "user");
            if (!userId.isEmpty()) {
                Users.saveProfile(userId, Json.str(user, "displayName"), Json.str(user, "avatarUrl"));
            }
            return userId;
        }
        return item == null ? "" : String.valueOf(item);
    }
}
