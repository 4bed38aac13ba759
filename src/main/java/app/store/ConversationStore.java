/*
 * Keeps chat data on the device in one SQLite file through a single process-wide instance, mapping
 * rows to and from Conversation, Message, User and ChatRequest objects. Conversation and message
 * rows carry the owning user id, so several signed-in users can share the file, while participant
 * and user rows have no owner column. Writes go through writableDb and reads through readableDb.
 * List readers fetch rows with SQL and then set the final order with the comparator classes. Row
 * mappers look most columns up by name, so SELECT * results work whatever the column order.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.stringee.messaging.ChatRequest;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.Message;
import com.stringee.messaging.User;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The local chat store: conversations, messages, participants with their delivered/seen marks,
 * users and chat requests, each row belonging to one signed-in user.
 */
public class ConversationStore extends SQLiteOpenHelper {

    private static final String DB_NAME = "stringee_chat.db";
    /**
     * Raising this number makes the helper call onUpgrade, which changes nothing, so a schema
     * change also needs code there.
     */
    private static final int DB_VERSION = 1;

    /**
     * Created lazily under the class lock in getInstance and kept for the life of the process.
     */
    private static ConversationStore instance;

    /** Read access for queries the tasks run themselves. */
    public final SQLiteDatabase readableDb;
    /** Write access for updates the tasks run themselves. */
    public final SQLiteDatabase writableDb;

    /** The one store of the application. */
    public static synchronized ConversationStore getInstance(Context context) {
        // Later calls return the first instance and ignore their context; the application context
        // is used unless it is null, in which case the given one is kept.
        if (instance == null) {
            instance = new ConversationStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private ConversationStore(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // Both handles are opened in the constructor, on the caller's thread; the first open of a
        // new file runs onCreate.
        writableDb = getWritableDatabase();
        // With the writable database already open, getReadableDatabase hands back that same
        // object, so both fields share one connection.
        readableDb = getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Conversations are keyed by id and owner, so the same conversation id can have one row
        // per signed-in user.
        db.execSQL("CREATE TABLE conversations (id TEXT, user_id TEXT, name TEXT, creator TEXT, is_group INTEGER,"
                + " state INTEGER, local_seq INTEGER, server_seq INTEGER, last_msg_type INTEGER, last_msg_sender TEXT,"
                + " last_msg_text TEXT, last_msg_state INTEGER, last_msg_time INTEGER, updated_at INTEGER,"
                + " total_unread INTEGER, PRIMARY KEY (id, user_id))");
        // Messages have only the autoincrement key; id and local_id are not unique, so finding a
        // row depends on the match rules in the queries below.
        db.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, local_id TEXT, id TEXT,"
                + " conversation_id TEXT, user_id TEXT, sender_id TEXT, seq INTEGER, type INTEGER, msg_type INTEGER,"
                + " state INTEGER, text TEXT, created_at INTEGER, local_created_at INTEGER, deleted INTEGER,"
                + " file_path TEXT, file_url TEXT, thumbnail TEXT, thumbnail_url TEXT, file_name TEXT, file_length INTEGER,"
                + " ratio REAL, duration INTEGER, lat REAL, lon REAL, contact TEXT, sticker_category TEXT,"
                + " sticker_name TEXT, custom_data TEXT)");
        // Participants carry no owner column, so their rows are shared by every user of this file.
        db.execSQL("CREATE TABLE participants (conversation_id TEXT, user_id TEXT, last_msg_received_seq INTEGER,"
                + " last_msg_seen_seq INTEGER, role INTEGER, PRIMARY KEY (conversation_id, user_id))");
        db.execSQL("CREATE TABLE users (user_id TEXT PRIMARY KEY, name TEXT, avatar_url TEXT)");
        // Chat requests are keyed by conversation and user, one row per pair.
        db.execSQL("CREATE TABLE chatRequest (conversation_id TEXT, user_id TEXT, state INTEGER, updated_at INTEGER,"
                + " PRIMARY KEY (conversation_id, user_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ---------------------------------------------------------------- conversations

    /** The conversation with its participants, or null. */
    public Conversation getConversation(String convId, String userId) {
        Cursor c = readableDb.rawQuery("SELECT * FROM conversations WHERE id = ? AND user_id = ?",
                new String[]{convId, String.valueOf(userId)});
        try {
            // No row for this pair gives null without reading participants.
            if (!c.moveToFirst()) {
                return null;
            }
            Conversation conversation = readConversation(c);
            // Participants come from a second query keyed only by conversation id.
            conversation.a(getParticipants(convId));
            return conversation;
        } finally {
            c.close();
        }
    }

    /** All conversations of the user, newest first, with their participants. */
    public List<Conversation> getConversations(String userId) {
        // Defaults to reading participants for every conversation.
        return getConversations(userId, true);
    }

    /**
     * All conversations of the user, newest first; the participants are read only when
     * {@code reload} is set.
     */
    public List<Conversation> getConversations(String userId, boolean reload) {
        List<Conversation> conversations = new ArrayList<>();
        // The SQL order only feeds the list; the final order is the one
        // ConversationRecentComparator sets at the end.
        Cursor c = readableDb.rawQuery("SELECT * FROM conversations WHERE user_id = ? ORDER BY updated_at DESC",
                new String[]{userId});
        try {
            while (c.moveToNext()) {
                Conversation conversation = readConversation(c);
                // With reload false each conversation is returned without a participant lookup,
                // saving one query per row.
                if (reload) {
                    conversation.a(getParticipants(conversation.getId()));
                }
                conversations.add(conversation);
            }
        } finally {
            c.close();
        }
        Collections.sort(conversations, new ConversationRecentComparator(this));
        return conversations;
    }

    /** Inserts or replaces the conversation row of its owner (field j). */
    public void updateConversation(Conversation conversation) {
        // readConversation fills this owner from the user_id column, so a conversation read back
        // is written to the same owner row.
        updateConversation(conversation, conversation.j);
    }

    /** Inserts or replaces the conversation row of the given user. */
    public void updateConversation(Conversation conversation, String userId) {
        ContentValues values = new ContentValues();
        // Column names here must match readConversation, which looks every column up by name.
        values.put("id", conversation.c);
        values.put("user_id", userId);
        values.put("name", conversation.getName());
        values.put("creator", conversation.getCreator());
        values.put("is_group", conversation.g ? 1 : 0);
        values.put("state", conversation.getState().ordinal());
        values.put("local_seq", conversation.b_3);
        values.put("server_seq", conversation.t);
        // A null last-message type or state is stored as SQL NULL, which readConversation turns
        // back into null.
        values.put("last_msg_type", conversation.n == null ? null : conversation.n.getValue());
        values.put("last_msg_sender", conversation.k);
        values.put("last_msg_text", conversation.l);
        values.put("last_msg_state", conversation.q == null ? null : conversation.q.getValue());
        values.put("last_msg_time", conversation.h_2);
        values.put("updated_at", conversation.m);
        values.put("total_unread", conversation.getTotalUnread());
        // REPLACE swaps the whole row for the same id and owner, so every column is rewritten from
        // the object.
        writableDb.insertWithOnConflict("conversations", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Removes the user's conversation, its messages and its participants. */
    public void deleteConversation(String convId, String userId) {
        writableDb.delete("conversations", "id = ? AND user_id = ?", new String[]{convId, userId});
        writableDb.delete("messages", "conversation_id = ? AND user_id = ?", new String[]{convId, userId});
        // Participants are removed by conversation id alone, which also clears them for other
        // users sharing the file.
        writableDb.delete("participants", "conversation_id = ?", new String[]{convId});
    }

    // ---------------------------------------------------------------- participants and users

    public boolean hasParticipant(String convId, String userId) {
        return getParticipant(convId, userId) != null;
    }

    public boolean isParticipant(String convId, String userId) {
        return hasParticipant(convId, userId);
    }

    /** The participant as a user (with the stored name and avatar), or null. */
    public User getParticipant(String convId, String userId) {
        // LEFT JOIN keeps a participant that has no users row; its name and avatar then come back
        // null.
        Cursor c = readableDb.rawQuery("SELECT p.user_id, u.name, u.avatar_url FROM participants p LEFT JOIN users u"
                + " ON u.user_id = p.user_id WHERE p.conversation_id = ? AND p.user_id = ?", new String[]{convId, userId});
        try {
            return c.moveToFirst() ? readUser(c) : null;
        } finally {
            c.close();
        }
    }

    /**
     * IGNORE leaves an existing row for the same conversation and user untouched, so its marks and
     * role are not reset; role is stored by ordinal.
     */
    public void insertParticipant(String convId, String userId, long receivedSeq, long seenSeq, User.Role role) {
        ContentValues values = new ContentValues();
        values.put("conversation_id", convId);
        values.put("user_id", userId);
        values.put("last_msg_received_seq", receivedSeq);
        values.put("last_msg_seen_seq", seenSeq);
        values.put("role", role.ordinal());
        writableDb.insertWithOnConflict("participants", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void deleteParticipants(String convId, String[] userIds) {
        // One delete per id; an empty array deletes nothing and unknown ids match no row.
        for (String userId : userIds) {
            writableDb.delete("participants", "conversation_id = ? AND user_id = ?", new String[]{convId, userId});
        }
    }

    /** Raises the participant's received mark to {@code seq}. */
    public void updateDeliveredSeq(String convId, String userId, long seq) {
        updateLastReceivedSeq(convId, userId, seq);
    }

    /** Raises the participant's received mark to {@code seq}. */
    public void updateLastReceivedSeq(String convId, String userId, long seq) {
        // The extra seq test lets the mark only move up: stored 5 with seq 8 becomes 8, with seq 3
        // stays 5; no row for the pair means nothing changes.
        writableDb.execSQL("UPDATE participants SET last_msg_received_seq = ? WHERE conversation_id = ? AND user_id = ?"
                + " AND last_msg_received_seq < ?", new Object[]{seq, convId, userId, seq});
    }

    public User getUser(String userId) {
        // Finds the user whether or not they take part in any conversation, unlike getParticipant.
        Cursor c = readableDb.rawQuery("SELECT user_id, name, avatar_url FROM users WHERE user_id = ?", new String[]{userId});
        try {
            return c.moveToFirst() ? readUser(c) : null;
        } finally {
            c.close();
        }
    }

    public void insertUser(User user) {
        // REPLACE writes a new row or overwrites the one with the same user id.
        writableDb.insertWithOnConflict("users", null, userValues(user), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateUser(User user) {
        // Changes only an existing row; an unknown user id writes nothing.
        writableDb.update("users", userValues(user), "user_id = ?", new String[]{user.getUserId()});
    }

    // ---------------------------------------------------------------- messages

    /** The highest stored message sequence of the user's conversation. */
    public long getLastSequence(String convId, String userId) {
        // MAX over no rows still yields one row holding NULL, so moveToFirst succeeds here even
        // for an empty conversation.
        Cursor c = readableDb.rawQuery("SELECT MAX(seq) FROM messages WHERE conversation_id = ? AND user_id = ?",
                new String[]{convId, userId});
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    /** The message with server id {@code id} (or local id when {@code byLocalId}), or null. */
    public Message getMessage(String convId, String id, String userId, boolean byLocalId) {
        // Only one of two fixed column names enters the SQL text; the id value is bound as an
        // argument.
        String column = byLocalId ? "local_id" : "id";
        return firstMessage("SELECT * FROM messages WHERE conversation_id = ? AND user_id = ? AND " + column + " = ?",
                new String[]{convId, userId, id});
    }

    public Message getMessageBySequence(String convId, String userId, long seq) {
        // seq is not unique in the schema, so with duplicates the first row the cursor yields is
        // returned.
        return firstMessage("SELECT * FROM messages WHERE conversation_id = ? AND user_id = ? AND seq = ?",
                new String[]{convId, userId, String.valueOf(seq)});
    }

    /** The newest {@code limit} messages of the user's conversation, oldest first. */
    public List<Message> getMessages(int limit, String convId, String userId) {
        List<Message> messages = new ArrayList<>();
        // Soft-deleted rows are skipped, and the newest rows are chosen by created_at with ties
        // broken by local_created_at; with limit 20 and 50 stored messages, the 20 newest are
        // read.
        Cursor c = readableDb.rawQuery("SELECT * FROM messages WHERE conversation_id = ? AND user_id = ? AND deleted = 0"
                + " ORDER BY created_at DESC, local_created_at DESC LIMIT ?", new String[]{convId, userId, String.valueOf(limit)});
        try {
            while (c.moveToNext()) {
                messages.add(readMessage(c));
            }
        } finally {
            c.close();
        }
        // The returned order comes from MessageCreatedAtComparator, not from the SQL.
        Collections.sort(messages, new MessageCreatedAtComparator(this));
        return messages;
    }

    public void insertMessage(Message message) {
        // A plain insert with no unique key besides _id, so inserting the same message twice
        // stores two rows.
        writableDb.insert("messages", null, messageValues(message));
    }

    /** Rewrites the stored row found by the message's server id or local id. */
    public void updateMessage(Message message) {
        // The empty-string tests stop a blank id from matching: a message with id '' and local id
        // L1 updates only rows whose local_id is L1.
        writableDb.update("messages", messageValues(message),
                "conversation_id = ? AND user_id = ? AND ((id = ? AND id <> '') OR (local_id = ? AND local_id <> ''))",
                new String[]{message.getConversationId(), String.valueOf(message.getUserId()),
                        String.valueOf(message.getId()), String.valueOf(message.getLocalId())});
    }

    public void deleteMessage(Message message) {
        // Removes the row outright with the same id-or-local-id match as updateMessage; the
        // deleted column is not involved.
        writableDb.delete("messages",
                "conversation_id = ? AND user_id = ? AND ((id = ? AND id <> '') OR (local_id = ? AND local_id <> ''))",
                new String[]{message.getConversationId(), String.valueOf(message.getUserId()),
                        String.valueOf(message.getId()), String.valueOf(message.getLocalId())});
    }

    /**
     * Raises the state of the user's messages of the given direction up to {@code seq}: status 1
     * gives DELIVERED, 2 gives READ.
     */
    public void updateMessagesState(int status, long seq, String convId, String userId, int msgType) {
        // Any status other than 2 gives DELIVERED.
        int state = status == 2 ? Message.State.READ.getValue() : Message.State.DELIVERED.getValue();
        // Only rows with the given msg_type, seq up to the given one and a lower stored state
        // value change; with seq 10, a row at seq 11 is untouched and a row already at or above
        // the target value keeps its state.
        writableDb.execSQL("UPDATE messages SET state = ? WHERE conversation_id = ? AND user_id = ? AND msg_type = ?"
                + " AND seq <= ? AND state < ?", new Object[]{state, convId, userId, msgType, seq, state});
    }

    // ---------------------------------------------------------------- chat requests

    /** The user's chat requests, most recently updated first. */
    public List<ChatRequest> getChatRequests(String userId) {
        List<ChatRequest> requests = new ArrayList<>();
        Cursor c = readableDb.rawQuery("SELECT conversation_id, state, updated_at FROM chatRequest WHERE user_id = ?",
                new String[]{userId});
        try {
            while (c.moveToNext()) {
                // State is read as an index into values(); a stored number outside that range
                // throws ArrayIndexOutOfBoundsException.
                requests.add(new ChatRequest(c.getString(0), ChatRequest.State.values()[c.getInt(1)], c.getLong(2)));
            }
        } finally {
            c.close();
        }
        // The list order is set here by ChatRequestUpdatedAtComparator, as the query has no ORDER
        // BY.
        Collections.sort(requests, new ChatRequestUpdatedAtComparator(this));
        return requests;
    }

    // ---------------------------------------------------------------- row mapping

    private List<User> getParticipants(String convId) {
        List<User> users = new ArrayList<>();
        // Like getParticipant but for every participant of the conversation, with no owner filter.
        Cursor c = readableDb.rawQuery("SELECT p.user_id, u.name, u.avatar_url FROM participants p LEFT JOIN users u"
                + " ON u.user_id = p.user_id WHERE p.conversation_id = ?", new String[]{convId});
        try {
            while (c.moveToNext()) {
                users.add(readUser(c));
            }
        } finally {
            c.close();
        }
        return users;
    }

    private static User readUser(Cursor c) {
        // Reads by position, so every query passed here must select user_id, name and avatar_url
        // in that order.
        User user = new User(c.getString(0));
        user.setName(c.getString(1));
        user.setAvatarUrl(c.getString(2));
        return user;
    }

    private static ContentValues userValues(User user) {
        ContentValues values = new ContentValues();
        values.put("user_id", user.getUserId());
        values.put("name", user.getName());
        values.put("avatar_url", user.getAvatarUrl());
        return values;
    }

    private static Conversation readConversation(Cursor c) {
        // Reads by column name, so it works on SELECT * rows whatever the column order; a missing
        // column throws IllegalArgumentException.
        Conversation conversation = new Conversation(c.getString(c.getColumnIndexOrThrow("id")));
        conversation.j = c.getString(c.getColumnIndexOrThrow("user_id"));
        conversation.setName(c.getString(c.getColumnIndexOrThrow("name")));
        conversation.setCreator(c.getString(c.getColumnIndexOrThrow("creator")));
        conversation.g = c.getInt(c.getColumnIndexOrThrow("is_group")) != 0;
        conversation.a(Conversation.State.getState(c.getInt(c.getColumnIndexOrThrow("state"))));
        conversation.b_3 = c.getLong(c.getColumnIndexOrThrow("local_seq"));
        conversation.t = c.getLong(c.getColumnIndexOrThrow("server_seq"));
        int type = c.getColumnIndexOrThrow("last_msg_type");
        // isNull is checked first so a stored NULL comes back as null instead of passing a number
        // to getType.
        conversation.n = c.isNull(type) ? null : Message.Type.getType(c.getInt(type));
        conversation.k = c.getString(c.getColumnIndexOrThrow("last_msg_sender"));
        conversation.l = c.getString(c.getColumnIndexOrThrow("last_msg_text"));
        int state = c.getColumnIndexOrThrow("last_msg_state");
        conversation.q = c.isNull(state) ? null : Message.State.getState(c.getInt(state));
        conversation.h_2 = c.getLong(c.getColumnIndexOrThrow("last_msg_time"));
        conversation.m = c.getLong(c.getColumnIndexOrThrow("updated_at"));
        conversation.setTotalUnread(c.getInt(c.getColumnIndexOrThrow("total_unread")));
        return conversation;
    }

    private Message firstMessage(String sql, String[] args) {
        Cursor c = readableDb.rawQuery(sql, args);
        try {
            // Only the first matching row is mapped; further matches are ignored.
            return c.moveToFirst() ? readMessage(c) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Columns written here must stay in step with readMessage, which reads each back by name.
     */
    private static ContentValues messageValues(Message m) {
        ContentValues values = new ContentValues();
        values.put("local_id", m.getLocalId());
        values.put("id", m.getId());
        values.put("conversation_id", m.getConversationId());
        values.put("user_id", m.getUserId());
        values.put("sender_id", m.getSenderId());
        values.put("seq", m.getSequence());
        values.put("type", m.getType().getValue());
        values.put("msg_type", m.getMsgType().getValue());
        values.put("state", m.getState().getValue());
        values.put("text", m.getText());
        values.put("created_at", m.getCreatedAt());
        values.put("local_created_at", m.a());
        values.put("deleted", m.isDeleted() ? 1 : 0);
        values.put("file_path", m.getFilePath());
        values.put("file_url", m.getFileUrl());
        values.put("thumbnail", m.getThumbnail());
        values.put("thumbnail_url", m.getThumbnailUrl());
        values.put("file_name", m.getFileName());
        values.put("file_length", m.getFileLength());
        values.put("ratio", m.getImageRatio());
        values.put("duration", m.getDuration());
        values.put("lat", m.getLatitude());
        values.put("lon", m.getLongitude());
        values.put("contact", m.getContact());
        values.put("sticker_category", m.getStickerCategory());
        values.put("sticker_name", m.getStickerName());
        JSONObject customData = m.getCustomData();
        // Custom data is stored as JSON text, or NULL when absent.
        values.put("custom_data", customData == null ? null : customData.toString());
        return values;
    }

    private static Message readMessage(Cursor c) {
        // The type column is read first because the Message constructor takes it.
        Message m = new Message(Message.Type.getType(c.getInt(c.getColumnIndexOrThrow("type"))));
        m.e(c.getString(c.getColumnIndexOrThrow("local_id")));
        m.d(c.getString(c.getColumnIndexOrThrow("id")));
        m.c(c.getString(c.getColumnIndexOrThrow("conversation_id")));
        m.a(c.getString(c.getColumnIndexOrThrow("user_id")));
        m.f(c.getString(c.getColumnIndexOrThrow("sender_id")));
        m.b(c.getLong(c.getColumnIndexOrThrow("seq")));
        m.a(Message.MsgType.values()[c.getInt(c.getColumnIndexOrThrow("msg_type"))]);
        m.setState(Message.State.getState(c.getInt(c.getColumnIndexOrThrow("state"))));
        m.g(c.getString(c.getColumnIndexOrThrow("text")));
        m.setCreatedAt(c.getLong(c.getColumnIndexOrThrow("created_at")));
        m.a(c.getLong(c.getColumnIndexOrThrow("local_created_at")));
        m.a(c.getInt(c.getColumnIndexOrThrow("deleted")) != 0);
        m.setFilePath(c.getString(c.getColumnIndexOrThrow("file_path")));
        m.setFileUrl(c.getString(c.getColumnIndexOrThrow("file_url")));
        m.h(c.getString(c.getColumnIndexOrThrow("thumbnail")));
        m.setThumbnailUrl(c.getString(c.getColumnIndexOrThrow("thumbnail_url")));
        m.setFileName(c.getString(c.getColumnIndexOrThrow("file_name")));
        m.setFileLength(c.getLong(c.getColumnIndexOrThrow("file_length")));
        m.setImageRatio(c.getFloat(c.getColumnIndexOrThrow("ratio")));
        m.setDuration(c.getInt(c.getColumnIndexOrThrow("duration")));
        m.setLatitude(c.getDouble(c.getColumnIndexOrThrow("lat")));
        m.setLongitude(c.getDouble(c.getColumnIndexOrThrow("lon")));
        m.setContact(c.getString(c.getColumnIndexOrThrow("contact")));
        m.setStickerCategory(c.getString(c.getColumnIndexOrThrow("sticker_category")));
        m.setStickerName(c.getString(c.getColumnIndexOrThrow("sticker_name")));
        // Text that does not parse as JSON is logged and the message is returned without custom
        // data.
        String customData = c.getString(c.getColumnIndexOrThrow("custom_data"));
        if (customData != null) {
            try {
                m.setCustomData(new JSONObject(customData));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return m;
    }
}
