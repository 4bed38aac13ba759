/*
 * Stand-in for the Stringee SDK class com.stringee.StringeeClient (not served by any registry).
 * The SDK's own code (packages app.*) does the work: connect runs app.chat.client.ServerConnectTask,
 * conversations come from the app.chat.client tasks, messages go through app.task and incoming
 * packets reach app.events.handlers. The short static and instance members (a, b, ... u) are the
 * accessors those classes call. Where app.* has no task for a call the app makes, this class sends
 * the request itself over the same socket and handles the reply in handlePacket.
 */
package com.stringee;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.stringee.call.StringeeCall;
import com.stringee.call.StringeeCall2;
import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;
import com.stringee.listener.StringeeConnectionListener;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.ConversationOptions;
import com.stringee.messaging.Message;
import com.stringee.messaging.StringeeChange;
import com.stringee.messaging.User;
import com.stringee.messaging.listeners.CallbackListener;
import com.stringee.messaging.listeners.ChangeEventListenter;
import com.stringee.video.StringeeRoom;
import com.stringee.video.StringeeVideoTrack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.call.tasks.CallEvent;
import app.chat.client.ClearLocalDataTask;
import app.chat.client.ClientResetTask;
import app.chat.client.GetConversationTask;
import app.chat.client.GetLocalConversationsTask;
import app.chat.client.ServerConnectTask;
import app.chat.net.MessageSender;
import app.chat.net.RequestLocks;
import app.chat.protocol.packet.api.ApiCommand;
import app.chat.protocol.packet.api.ApiRequest;
import app.chat.transport.net.ClientHandler;
import app.chat.transport.net.ConnectionHandler;
import app.chat.transport.net.SocketConnection;
import app.client.chat.PushTokenStore;
import app.store.ConversationStore;
import app.task.GetMessagesTask;

/**
 * The chat and call client of one signed-in user.
 */
public class StringeeClient {

    /** Delay before a lost connection is opened again, in seconds. */
    private static final int RECONNECT_DELAY = 5;

    /** Requests waiting for the session to be authenticated. */
    public static final List<ApiRequest> a_4 = Collections.synchronizedList(new ArrayList<>());

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private final String deviceId;

    private StringeeConnectionListener connectionListener;
    private ChangeEventListenter changeEventListenter;
    private volatile String accessToken;
    private volatile String userId;
    private volatile boolean connecting;
    private volatile boolean connected;
    private volatile boolean everConnected;
    private volatile boolean userDisconnected;
    private volatile int addressIndex;

    private ClientHandler clientHandler;
    private ConnectionHandler connectionHandler;
    private SocketConnection socketConnection;

    private final Map<Integer, CallbackListener> pendingCallbacks = new ConcurrentHashMap<>();
    private final Map<Integer, Message> reportedMessages = new ConcurrentHashMap<>();
    private final Map<Integer, Object> pendingCalls = new ConcurrentHashMap<>();
    private final Map<String, StringeeCall> calls = new ConcurrentHashMap<>();
    private final Map<String, StringeeCall> ringingCalls = new ConcurrentHashMap<>();
    private final Map<String, StringeeCall2> calls2 = new ConcurrentHashMap<>();
    private final Map<String, LinkedBlockingQueue<CallEvent>> callEvents = new ConcurrentHashMap<>();
    private final Map<String, StringeeCall> sessions = new ConcurrentHashMap<>();
    private final Map<Integer, StringeeVideoTrack> pendingTracks = new ConcurrentHashMap<>();
    private final Map<String, StringeeRoom> rooms = new ConcurrentHashMap<>();
    private final Map<Integer, CallbackListener<List<Conversation>>> pendingPages = new ConcurrentHashMap<>();

    public StringeeClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences preferences = this.context.getSharedPreferences("stringee_client", Context.MODE_PRIVATE);
        String id = preferences.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", id).apply();
        }
        this.deviceId = id;
    }

    // ---------------------------------------------------------------- public calls

    public void setConnectionListener(StringeeConnectionListener listener) {
        this.connectionListener = listener;
    }

    public void setChangeEventListenter(ChangeEventListenter listener) {
        this.changeEventListenter = listener;
    }

    /** Opens the socket and signs in with the access token. */
    public void connect(String token) {
        this.accessToken = token;
        this.userDisconnected = false;
        execute(new ServerConnectTask(this, userIdFromToken(token)));
    }

    /** Closes the connection; no reconnect follows. */
    public void disconnect() {
        userDisconnected = true;
        execute(new ClientResetTask(this));
        execute(() -> {
            if (connectionListener != null) {
                connectionListener.onConnectionDisconnected(this, false);
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public String getUserId() {
        return userId;
    }

    /** Empties the local chat store. */
    public void clearDb() {
        execute(new ClearLocalDataTask(this));
    }

    /** The newest {@code count} conversations, refreshed from the server when connected. */
    public void getLastConversations(int count, CallbackListener<List<Conversation>> listener) {
        loadConversations(Long.MAX_VALUE, count, listener);
    }

    /** Up to {@code count} conversations updated before {@code updatedAt}. */
    public void getConversationsBefore(long updatedAt, int count, CallbackListener<List<Conversation>> listener) {
        loadConversations(updatedAt, count, listener);
    }

    /**
     * Reads a conversation from the server (the reply refreshes the store); while offline it is read
     * from the store.
     */
    public void getConversationFromServer(String conversationId, CallbackListener<Conversation> listener) {
        if (!connected) {
            execute(new GetConversationTask(this, listener, conversationId));
            return;
        }
        int requestId = nextRequestId();
        if (listener != null) {
            pendingCallbacks.put(requestId, listener);
        }
        MessageSender.send(requestId, this, conversationId);
    }

    /** Creates a conversation with the given users. */
    public void createConversation(List<User> users, ConversationOptions options, CallbackListener<Conversation> listener) {
        JSONArray participants = new JSONArray();
        for (User user : users) {
            participants.put(userJson(user));
        }
        ApiRequest request = new ApiRequest(ApiCommand.CHAT_CREATE_CONVERSATION);
        request.put("participants", participants);
        request.put("name", options.getName() == null ? "" : options.getName());
        request.put("isGroup", options.isGroup());
        request.put("distinct", !options.isGroup());
        sendWithCallback(request, listener);
    }

    /** Registers this device's push token with the server. */
    public void registerPushToken(String token, StatusListener listener) {
        String key = "push_register_" + context.getPackageName();
        PushTokenStore.getInstance(context).save(key, token, "registering");
        int requestId = nextRequestId();
        if (listener != null) {
            app.client.chat.RequestLocks.pendingListeners.put(requestId, listener);
        }
        ApiRequest request = new ApiRequest(ApiCommand.PUSH_REGISTER);
        request.put("requestId", requestId);
        request.put("deviceToken", token);
        request.put("deviceType", 2);
        request.put("packageName", context.getPackageName());
        send(request);
    }

    /** Removes this device's push token from the server. */
    public void unregisterPushToken(String token, StatusListener listener) {
        PushTokenStore.getInstance(context).remove("push_register_" + context.getPackageName());
        int requestId = nextRequestId();
        if (listener != null) {
            RequestLocks.pendingListeners.put(requestId, listener);
        }
        ApiRequest request = new ApiRequest(ApiCommand.PUSH_UNREGISTER);
        request.put("requestId", requestId);
        request.put("deviceToken", token);
        request.put("packageName", context.getPackageName());
        send(request);
    }

    /** Saves a message's local attachment path. */
    public void updateAttachment(Message message) {
        execute(() -> ConversationStore.getInstance(context).updateMessage(message));
    }

    // ---------------------------------------------------------------- calls made by the stand-in's own classes

    /** Runs a task on the client's serial worker. */
    public void execute(Runnable task) {
        executor.execute(task);
    }

    /** Sends a request once the session is up (queued until then). */
    public void send(ApiRequest request) {
        ConnectionHandler sender = s();
        if (sender != null) {
            sender.a(request);
        } else {
            a_4.add(request);
        }
    }

    /** Messages of a conversation: from the server (LoadMessagesTask stores them) or the store. */
    public void loadMessages(Conversation conversation, long beforeSequence, int count, CallbackListener<List<Message>> listener) {
        if (!connected) {
            execute(new GetMessagesTask(conversation, this, count, listener));
            return;
        }
        ApiRequest request = new ApiRequest(ApiCommand.CHAT_LOAD_MESSAGES);
        request.put("convId", conversation.getId());
        request.put("count", count);
        request.put("seqSmaller", beforeSequence > 0 ? beforeSequence : Long.MAX_VALUE);
        sendWithCallback(request, listener);
    }

    /** Adds or removes group members; RemoveParticipantsTask handles a removal's reply. */
    public void changeParticipants(Conversation conversation, List<User> users, boolean add, CallbackListener<List<User>> listener) {
        JSONArray participants = new JSONArray();
        for (User user : users) {
            participants.put(add ? userJson(user) : user.getUserId());
        }
        ApiRequest request = new ApiRequest(add ? ApiCommand.CHAT_ADD_PARTICIPANTS : ApiCommand.CHAT_REMOVE_PARTICIPANTS);
        request.put("convId", conversation.getId());
        request.put("participants", participants);
        // The caller's conversation object follows the change, so a later delete sees it.
        sendWithCallback(request, new CallbackListener<List<User>>() {
            @Override
            public void onSuccess(List<User> changed) {
                for (User user : changed) {
                    for (int i = conversation.e_3.size() - 1; i >= 0; i--) {
                        if (user.getUserId().equals(conversation.e_3.get(i).getUserId())) {
                            conversation.e_3.remove(i);
                        }
                    }
                    if (add) {
                        conversation.e_3.add(user);
                    }
                }
                if (listener != null) {
                    listener.onSuccess(changed);
                }
            }

            @Override
            public void onError(StringeeError error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    /** Renames a conversation and sets its avatar. */
    public void updateConversation(Conversation conversation, String name, String avatarUrl, StatusListener listener) {
        int requestId = nextRequestId();
        if (listener != null) {
            RequestLocks.pendingListeners.put(requestId, listener);
        }
        ApiRequest request = new ApiRequest(ApiCommand.CHAT_UPDATE_CONVERSATION);
        request.put("requestId", requestId);
        request.put("convId", conversation.getId());
        request.put("name", name);
        request.put("avatarUrl", avatarUrl);
        send(request);
    }

    /** The socket opened: signs in with the access token. */
    public void onSocketOpened(SocketConnection socket) {
        ApiRequest request = new ApiRequest(ApiCommand.AUTHEN);
        request.put("requestId", nextRequestId());
        request.put("accessToken", accessToken);
        request.put("deviceId", deviceId);
        socket.send(request.toPacket());
    }

    /** The socket closed or could not open: resets and, unless the user disconnected, retries. */
    public void onSocketClosed(Exception error) {
        boolean wasConnected = connected;
        execute(new ClientResetTask(this));
        if (userDisconnected) {
            return;
        }
        execute(() -> {
            if (connectionListener != null) {
                if (wasConnected) {
                    connectionListener.onConnectionDisconnected(this, true);
                } else if (error != null) {
                    connectionListener.onConnectionError(this, new StringeeError(-1, String.valueOf(error.getMessage())));
                }
            }
        });
        scheduler.schedule(() -> {
            if (!userDisconnected && accessToken != null) {
                execute(new ServerConnectTask(this, userId));
            }
        }, RECONNECT_DELAY, TimeUnit.SECONDS);
    }

    /**
     * Handles a packet that no app.events.handlers class takes: sign-in, conversation replies,
     * message replies and call events.
     */
    public void handlePacket(int service, JSONObject body) {
        int r = body.optInt("r", 0);
        int requestId = body.optInt("requestId", -1);
        try {
            switch (service) {
                case ApiCommand.AUTHEN:
                    onAuthenticated(r, body);
                    break;
                case ApiCommand.CHAT_GET_CONVERSATIONS:
                    onConversations(r, requestId, body);
                    break;
                case ApiCommand.CHAT_GET_CONVERSATION:
                case ApiCommand.CHAT_CREATE_CONVERSATION:
                    onConversation(service, r, requestId, body);
                    break;
                case ApiCommand.CHAT_MESSAGE:
                    onMessageSent(r, requestId, body);
                    break;
                case ApiCommand.CHAT_DELETE_CONVERSATION:
                    onConversationDeleted(r, requestId, body);
                    break;
                case ApiCommand.CHAT_DELETE_MESSAGES:
                    onMessagesDeleted(r, requestId, body);
                    break;
                case ApiCommand.CHAT_ADD_PARTICIPANTS:
                    onParticipantsAdded(r, requestId, body);
                    break;
                case ApiCommand.CHAT_UPDATE_CONVERSATION:
                    onConversationUpdated(r, requestId, body);
                    break;
                case ApiCommand.CALL_START:
                    Object call = pendingCalls.remove(requestId);
                    if (call instanceof StringeeCall) {
                        if (r == 0) {
                            ((StringeeCall) call).onStarted(body.getString("callId"));
                        } else {
                            ((StringeeCall) call).onStartFailed(r, body.optString("message", ""));
                        }
                    }
                    break;
                case ApiCommand.CALL_INCOMING:
                    onIncomingCall(body);
                    break;
                case ApiCommand.CALL_STATE:
                    StringeeCall stateCall = calls.get(body.optString("callId"));
                    if (stateCall != null && body.has("code") && !body.has("r")) {
                        stateCall.onRemoteState(body.getInt("code"));
                    } else {
                        completeStatus(r, requestId, body);
                    }
                    break;
                case ApiCommand.CALL_END:
                    StringeeCall endedCall = calls.get(body.optString("callId"));
                    if (endedCall != null && !body.has("r")) {
                        endedCall.onRemoteEnd();
                    }
                    break;
                case ApiCommand.CALL2_INCOMING:
                    StringeeCall2 call2 = new StringeeCall2(this, body.getString("callId"), body.optString("fromNumber"),
                            body.optString("toNumber"), body.optBoolean("video"));
                    call2.d(body.optString("roomId"));
                    call2.e(body.optString("roomToken"));
                    calls2.put(call2.getCallId(), call2);
                    if (connectionListener != null) {
                        connectionListener.onIncomingCall2(call2);
                    }
                    break;
                case ApiCommand.CALL2_STATE:
                case ApiCommand.CALL2_END:
                    StringeeCall2 known = calls2.get(body.optString("callId"));
                    if (known != null && !body.has("r")) {
                        onCall2Event(known, service, body.optInt("code", 0));
                    } else {
                        completeStatus(r, requestId, body);
                    }
                    break;
                case ApiCommand.CUSTOM_MESSAGE:
                    if (connectionListener != null) {
                        connectionListener.onCustomMessage(body.optString("from"), body.optJSONObject("msg"));
                    }
                    break;
                default:
                    completeStatus(r, requestId, body);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- short members used by app.*

    /** Whether a connect is under way. */
    public static boolean a(StringeeClient client) { return client.connecting; }
    /** Whether the session is signed in. */
    public static boolean g(StringeeClient client) { return client.connected; }
    public static void a(StringeeClient client, boolean connecting) { client.connecting = connecting; }
    public static void b(StringeeClient client, boolean connected) { client.connected = connected; }
    /** Sets the index of the server address in use. */
    public static void a(StringeeClient client, int addressIndex) { client.addressIndex = addressIndex; }
    public static void a(StringeeClient client, ClientHandler handler) { client.clientHandler = handler; }
    public static void a(StringeeClient client, ConnectionHandler handler) { client.connectionHandler = handler; }
    public static void a(StringeeClient client, SocketConnection socket) { client.socketConnection = socket; }
    public static Context d(StringeeClient client) { return client.context; }
    /** Listeners of pending requests that return a value, by request id. */
    public static Map<Integer, CallbackListener> e(StringeeClient client) { return client.pendingCallbacks; }
    public static String f(StringeeClient client) { return client.userId; }
    public static ClientHandler h(StringeeClient client) { return client.clientHandler; }
    public static ConnectionHandler i(StringeeClient client) { return client.connectionHandler; }
    public static SocketConnection j(StringeeClient client) { return client.socketConnection; }
    public static Map<Integer, CallbackListener> k(StringeeClient client) { return client.pendingCallbacks; }
    public static Map<Integer, Message> l(StringeeClient client) { return client.reportedMessages; }
    public static Map<Integer, Object> m(StringeeClient client) { return client.pendingCalls; }
    public static Map<String, StringeeCall> b(StringeeClient client) { return client.calls; }
    public static Map<String, StringeeCall> c(StringeeClient client) { return client.ringingCalls; }

    /** Sets the signed-in user id. */
    public void b(String userId) { this.userId = userId; }
    /** Calls by id. */
    public Map<String, StringeeCall> b() { return calls; }
    /** Incoming calls not answered yet, by id. */
    public Map<String, StringeeCall> c() { return ringingCalls; }
    /** Video-room calls by id. */
    public Map<String, StringeeCall2> d() { return calls2; }
    /** Calls waiting for their start reply, by request id. */
    public Map<Integer, Object> f() { return pendingCalls; }
    /** Listeners of pending requests that return a value, by request id. */
    public Map<Integer, CallbackListener> g() { return pendingCallbacks; }
    /** Call events queued per session (call id + serial) until the media connects. */
    public Map<String, LinkedBlockingQueue<CallEvent>> h() { return callEvents; }
    public ChangeEventListenter i() { return changeEventListenter; }
    public Context m() { return context; }
    /** This installation's id. */
    public String o() { return deviceId; }
    /** Tracks waiting for their publish reply, by request id. */
    public Map<Integer, StringeeVideoTrack> q() { return pendingTracks; }
    /** Messages whose read report is pending, by request id. */
    public Map<Integer, Message> r() { return reportedMessages; }
    /** The request sender, or null while there is no connection. */
    public ConnectionHandler s() { return connectionHandler; }
    /** Joined rooms by id. */
    public Map<String, StringeeRoom> t() { return rooms; }
    /** Calls per session (call id + serial). */
    public Map<String, StringeeCall> u() { return sessions; }
    /** Whether the session is signed in. */
    public boolean y() { return connected; }

    // ---------------------------------------------------------------- internals

    private int nextRequestId() {
        synchronized (RequestLocks.lock) {
            return ++RequestLocks.counter;
        }
    }

    private void sendWithCallback(ApiRequest request, CallbackListener listener) {
        int requestId = nextRequestId();
        if (listener != null) {
            pendingCallbacks.put(requestId, listener);
        }
        request.put("requestId", requestId);
        send(request);
    }

    private void loadConversations(long before, int count, CallbackListener<List<Conversation>> listener) {
        CallbackListener<List<Conversation>> page = new CallbackListener<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<Conversation> result = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    if (conversation.getUpdateAt() < before && result.size() < count) {
                        result.add(conversation);
                    }
                }
                listener.onSuccess(result);
            }

            @Override
            public void onError(StringeeError error) {
                listener.onError(error);
            }
        };
        if (!connected) {
            execute(new GetLocalConversationsTask(this, userId, page, true));
            return;
        }
        int requestId = nextRequestId();
        pendingPages.put(requestId, page);
        ApiRequest request = new ApiRequest(ApiCommand.CHAT_GET_CONVERSATIONS);
        request.put("requestId", requestId);
        request.put("updatedBefore", before);
        request.put("count", count);
        send(request);
    }

    private void onAuthenticated(int r, JSONObject body) {
        if (r == 0) {
            userId = body.optString("userId", userId);
            boolean reconnecting = everConnected;
            everConnected = true;
            connecting = false;
            connected = true;
            if (connectionHandler != null) {
                connectionHandler.connected = true;
                List<ApiRequest> waiting;
                synchronized (a_4) {
                    waiting = new ArrayList<>(a_4);
                    a_4.clear();
                }
                for (ApiRequest request : waiting) {
                    connectionHandler.a(request);
                }
            }
            if (connectionListener != null) {
                connectionListener.onConnectionConnected(this, reconnecting);
            }
        } else {
            // A refused token is not retried: the app must fetch a new one.
            userDisconnected = true;
            execute(new ClientResetTask(this));
            if (connectionListener != null) {
                connectionListener.onConnectionError(this, new StringeeError(r, body.optString("message", "Authentication failed.")));
                connectionListener.onRequestNewToken(this);
            }
        }
    }

    private void onConversations(int r, int requestId, JSONObject body) throws JSONException {
        CallbackListener<List<Conversation>> page = pendingPages.remove(requestId);
        if (page == null) {
            return;
        }
        if (r == 0) {
            JSONArray list = body.optJSONArray("convs");
            ConversationStore store = ConversationStore.getInstance(context);
            for (int i = 0; list != null && i < list.length(); i++) {
                store.updateConversation(parseConversation(store, list.getJSONObject(i)));
            }
        }
        new GetLocalConversationsTask(this, userId, page, true).run();
    }

    private void onConversation(int service, int r, int requestId, JSONObject body) throws JSONException {
        CallbackListener listener = pendingCallbacks.remove(requestId);
        if (r != 0) {
            if (listener != null) {
                listener.onError(new StringeeError(r, body.optString("message", "Failed to get the conversation.")));
            }
            return;
        }
        ConversationStore store = ConversationStore.getInstance(context);
        boolean known = store.getConversation(body.getJSONObject("conv").getString("id"), userId) != null;
        Conversation conversation = parseConversation(store, body.getJSONObject("conv"));
        store.updateConversation(conversation);
        if (listener != null) {
            listener.onSuccess(conversation);
        }
        if (service == ApiCommand.CHAT_CREATE_CONVERSATION && changeEventListenter != null) {
            changeEventListenter.onChangeEvent(new StringeeChange(known ? StringeeChange.Type.UPDATE : StringeeChange.Type.INSERT, conversation));
        }
    }

    private void onMessageSent(int r, int requestId, JSONObject body) throws JSONException {
        StatusListener listener = RequestLocks.pendingListeners.remove(requestId);
        ConversationStore store = ConversationStore.getInstance(context);
        Message message = store.getMessage(body.optString("convId"), body.optString("localId"), userId, true);
        if (r != 0) {
            if (listener != null) {
                listener.onError(new StringeeError(r, body.optString("message", "Failed to send the message.")));
            }
            return;
        }
        if (message != null) {
            message.d(body.getString("msgId"));
            message.b(body.optLong("seq"));
            message.setCreatedAt(body.optLong("createdTime", message.getCreatedAt()));
            if (message.getState().getValue() < Message.State.SENT.getValue()) {
                message.setState(Message.State.SENT);
            }
            store.updateMessage(message);
            Conversation conversation = store.getConversation(message.getConversationId(), userId);
            if (conversation != null) {
                conversation.b_3 = Math.max(conversation.b_3, message.getSequence());
                conversation.t = Math.max(conversation.t, message.getSequence());
                conversation.q = Message.State.SENT;
                store.updateConversation(conversation);
            }
            if (changeEventListenter != null) {
                changeEventListenter.onChangeEvent(new StringeeChange(StringeeChange.Type.UPDATE, message));
            }
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private void onConversationDeleted(int r, int requestId, JSONObject body) {
        StatusListener listener = RequestLocks.pendingListeners.remove(requestId);
        if (r != 0) {
            if (listener != null) {
                listener.onError(new StringeeError(r, body.optString("message", "Failed to delete the conversation.")));
            }
            return;
        }
        String convId = body.optString("convId");
        ConversationStore store = ConversationStore.getInstance(context);
        Conversation conversation = store.getConversation(convId, userId);
        store.deleteConversation(convId, userId);
        if (listener != null) {
            listener.onSuccess();
        }
        if (conversation != null && changeEventListenter != null) {
            changeEventListenter.onChangeEvent(new StringeeChange(StringeeChange.Type.DELETE, conversation));
        }
    }

    private void onMessagesDeleted(int r, int requestId, JSONObject body) throws JSONException {
        StatusListener listener = RequestLocks.pendingListeners.remove(requestId);
        if (r != 0) {
            if (listener != null) {
                listener.onError(new StringeeError(r, body.optString("message", "Failed to delete the messages.")));
            }
            return;
        }
        String convId = body.optString("convId");
        JSONArray ids = body.optJSONArray("msgIds");
        ConversationStore store = ConversationStore.getInstance(context);
        for (int i = 0; ids != null && i < ids.length(); i++) {
            Message message = store.getMessage(convId, ids.getString(i), userId, false);
            if (message != null) {
                store.deleteMessage(message);
                if (changeEventListenter != null) {
                    changeEventListenter.onChangeEvent(new StringeeChange(StringeeChange.Type.DELETE, message));
                }
            }
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private void onParticipantsAdded(int r, int requestId, JSONObject body) throws JSONException {
        CallbackListener listener = pendingCallbacks.remove(requestId);
        if (r != 0) {
            if (listener != null) {
                listener.onError(new StringeeError(r, body.optString("message", "Failed to add participants.")));
            }
            return;
        }
        String convId = body.getString("convId");
        JSONArray added = body.optJSONArray("added");
        ConversationStore store = ConversationStore.getInstance(context);
        Conversation conversation = store.getConversation(convId, userId);
        List<User> users = new ArrayList<>();
        for (int i = 0; added != null && i < added.length(); i++) {
            JSONObject item = added.getJSONObject(i);
            User user = new User(item.getString("user"));
            user.setName(item.optString("displayName"));
            user.setAvatarUrl(item.optString("avatarUrl"));
            users.add(user);
            saveUser(store, user);
            if (!store.hasParticipant(convId, user.getUserId())) {
                store.insertParticipant(convId, user.getUserId(), 0, 0, User.Role.MEMBER);
            }
            if (conversation != null) {
                conversation.getParticipants().add(user);
            }
        }
        if (conversation != null) {
            store.updateConversation(conversation);
        }
        if (listener != null) {
            listener.onSuccess(users);
        }
        if (conversation != null && changeEventListenter != null) {
            changeEventListenter.onChangeEvent(new StringeeChange(StringeeChange.Type.UPDATE, conversation));
        }
    }

    private void onConversationUpdated(int r, int requestId, JSONObject body) {
        StatusListener listener = RequestLocks.pendingListeners.remove(requestId);
        if (r != 0) {
            if (listener != null) {
                listener.onError(new StringeeError(r, body.optString("message", "Failed to update the conversation.")));
            }
            return;
        }
        ConversationStore store = ConversationStore.getInstance(context);
        Conversation conversation = store.getConversation(body.optString("convId"), userId);
        if (conversation != null) {
            conversation.setName(body.optString("name", conversation.getName()));
            conversation.m = System.currentTimeMillis();
            store.updateConversation(conversation);
        }
        if (listener != null) {
            listener.onSuccess();
        }
        if (conversation != null && changeEventListenter != null) {
            changeEventListenter.onChangeEvent(new StringeeChange(StringeeChange.Type.UPDATE, conversation));
        }
    }

    private void onIncomingCall(JSONObject body) throws JSONException {
        StringeeCall call = new StringeeCall(this, body.getString("callId"), body.optString("fromNumber"),
                body.optString("toNumber"), body.optBoolean("video"));
        calls.put(call.getCallId(), call);
        ringingCalls.put(call.getCallId(), call);
        sessions.put(call.getCallId() + call.h(), call);
        if (connectionListener != null) {
            connectionListener.onIncomingCall(call);
        }
    }

    private void onCall2Event(StringeeCall2 call, int service, int code) {
        StringeeCall2.SignalingState state;
        if (service == ApiCommand.CALL2_END || code == 603 || code == 487) {
            state = StringeeCall2.SignalingState.ENDED;
        } else if (code == 180) {
            state = StringeeCall2.SignalingState.RINGING;
        } else if (code == 200) {
            state = StringeeCall2.SignalingState.ANSWERED;
        } else if (code == 486) {
            state = StringeeCall2.SignalingState.BUSY;
        } else {
            return;
        }
        call.k = state;
        if (state == StringeeCall2.SignalingState.ENDED || state == StringeeCall2.SignalingState.BUSY) {
            new app.call.tasks.CallCleanupTask(call).run();
        }
        if (call.u != null) {
            call.u.onSignalingStateChange(call, state, state.name(), code, "");
        }
    }

    /** Completes a plain request: r == 0 is success, anything else an error with "message". */
    private void completeStatus(int r, int requestId, JSONObject body) {
        StatusListener listener = RequestLocks.pendingListeners.remove(requestId);
        if (listener == null) {
            return;
        }
        if (r == 0) {
            listener.onSuccess();
        } else {
            listener.onError(new StringeeError(r, body.optString("message", "Request failed.")));
        }
    }

    private Conversation parseConversation(ConversationStore store, JSONObject json) throws JSONException {
        String convId = json.getString("id");
        Conversation conversation = store.getConversation(convId, userId);
        if (conversation == null) {
            conversation = new Conversation(convId);
            conversation.j = userId;
        }
        conversation.setName(json.optString("name", conversation.getName()));
        conversation.setCreator(json.optString("creator", conversation.getCreator()));
        conversation.g = json.optBoolean("isGroup", conversation.g);
        conversation.m = json.optLong("lastUpdate", conversation.m);
        conversation.setTotalUnread(json.optInt("unread", conversation.getTotalUnread()));
        conversation.t = json.optLong("lastMsgSeq", conversation.t);
        conversation.b_3 = Math.max(conversation.b_3, conversation.t);
        JSONObject last = json.optJSONObject("lastMsg");
        if (last != null) {
            conversation.n = Message.Type.getType(last.optInt("type"));
            conversation.k = last.optString("sender");
            conversation.l = last.optString("text");
            conversation.h_2 = last.optLong("createdAt");
            conversation.q = Message.State.getState(last.optInt("state", Message.State.SENT.getValue()));
        }
        JSONArray participants = json.optJSONArray("participants");
        if (participants != null) {
            List<User> users = new ArrayList<>();
            for (int i = 0; i < participants.length(); i++) {
                JSONObject item = participants.getJSONObject(i);
                User user = new User(item.getString("user"));
                user.setName(item.optString("displayName"));
                user.setAvatarUrl(item.optString("avatarUrl"));
                users.add(user);
                saveUser(store, user);
                if (!store.hasParticipant(convId, user.getUserId())) {
                    store.insertParticipant(convId, user.getUserId(), item.optLong("lastMsgSeqReceived"),
                            item.optLong("lastMsgSeqSeen"), User.Role.MEMBER);
                }
            }
            conversation.a(users);
        }
        return conversation;
    }

    private void saveUser(ConversationStore store, User user) {
        if (store.getUser(user.getUserId()) == null) {
            store.insertUser(user);
        } else {
            store.updateUser(user);
        }
    }

    private static JSONObject userJson(User user) {
        JSONObject json = new JSONObject();
        try {
            json.put("user", user.getUserId());
            json.put("displayName", user.getName());
            json.put("avatarUrl", user.getAvatarUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** The "userId" claim of a JWT access token, or null when the token carries none. */
    private static String userIdFromToken(String token) {
        try {
            String[] parts = token.split("\\.");
            if (parts.length < 2) {
                return null;
            }
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            JSONObject claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            return claims.has("userId") ? claims.getString("userId") : null;
        } catch (Exception e) {
            return null;
        }
    }
}
