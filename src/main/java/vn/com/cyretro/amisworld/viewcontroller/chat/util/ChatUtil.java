/*
 * Wraps one StringeeClient behind a lazily created singleton. connectStringee builds the client,
 * installs a connection listener and connects with an access token. That listener registers the
 * Firebase push token on a fresh connect, broadcasts CONNECTION_CONNECTED and opens
 * IncomingCallActivity for incoming calls. Most chat operations check isConnected first and
 * quietly do nothing when the client is absent or offline, so the caller's listener is not called
 * in that case. Paging methods fetch 50 items at a time and report through ListChatListener or
 * ListMessageListener with a boolean flag. Logout clears the local database, unregisters the push
 * token, then disconnects.
 */
package vn.com.cyretro.amisworld.viewcontroller.chat.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.stringee.StringeeClient;
import com.stringee.call.StringeeCall;
import com.stringee.call.StringeeCall2;
import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;
import com.stringee.listener.StringeeConnectionListener;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.ConversationOptions;
import com.stringee.messaging.Message;
import com.stringee.messaging.User;
import com.stringee.messaging.listeners.CallbackListener;
import com.stringee.messaging.listeners.ChangeEventListenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.chat.IncomingCallActivity;
import vn.com.cyretro.amisworld.viewcontroller.chat.StringeeNotifyEnum;
import vn.com.cyretro.amisworld.viewcontroller.chat.listener.ListChatListener;
import vn.com.cyretro.amisworld.viewcontroller.chat.listener.ListMessageListener;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ChatUtil {

    public static final boolean REALSE_STRINGEE = true;

    public static final int NUMBER_GROUP_AVATAR = 2;

    /**
     * Page size for message requests; a page of exactly this many messages makes the message
     * listeners receive true as their flag.
     */
    public static final int MESSAGES_COUNT = 50;
    /**
     * Page size for conversation requests; a result shorter than this makes the chat listeners
     * receive true, so 30 conversations give true and 50 give false.
     */
    public static final int CONVERSATIONS_COUNT = 50;
    public static final int MESSAGES_SEPARATOR_DAY = 7;
    public static final int MESSAGES_SEPARATOR_TIME_MINUS = 30;
    public static final int MESSAGES_GROUP_TIME_MINUS = 5;

    private static ChatUtil mInstance;

    /**
     * Creates the instance on first use and returns that same one until destroyInstance clears it;
     * a new instance starts with no client, so isConnected is false until connectStringee runs
     * again.
     */
    public static ChatUtil getInstance() {
        if (mInstance == null) {
            mInstance = new ChatUtil();
        }
        return mInstance;
    }

    /**
     * Kept from the first connectStringee call only, and used by the connection listener for
     * broadcasts and for starting IncomingCallActivity.
     */
    private Context context;
    public StringeeClient client;
    /**
     * Static, so stored calls outlive destroyInstance; incoming calls are keyed by their call id,
     * the same id handed to IncomingCallActivity.
     */
    public static Map<String, StringeeCall> callsMap = new HashMap<>();
    public static String conversationCurrentChatID;
    /**
     * unregister push notification cho tài khoản & disconnect client stringee khi logout
     */
    private void disconnect() {
        // Only the push-token step is started here; unRegisterPushToken itself calls
        // client.disconnect later, so a client that is already offline is left as it is.
        if (isConnected()) {
            unRegisterPushToken();
        }
    }

    /**
     * destroy instance của class khi logout
     */
    public void destroyInstance() {
        // Only the static reference is cleared; callsMap and conversationCurrentChatID are static
        // too and keep their contents, and the existing client is not disconnected here.
        if (mInstance != null) {
            mInstance = null;
        }
    }

    /**
     * đăng nhập stringee với key từ api
     *
     * @param context
     * @param accessToken
     */
    public void connectStringee(Context context, String accessToken) {
        // A context passed on later calls is ignored once one is stored, so the listener keeps
        // using the first one.
        if (this.context == null) {
            this.context = context;
        }
        // Each call makes a new client and replaces the field, so isConnected and every other
        // method then work on this newest client.
        client = new StringeeClient(this.context);

        // biến khởi tạo cho các sự kiện liên quan đến connection stringee
        client.setConnectionListener(new StringeeConnectionListener() {
            /**
             * sự kiện kết nối stringee thành công
             *
             * @param stringeeClient
             * @param reconnecting
             */
            @Override
            public void onConnectionConnected(StringeeClient stringeeClient, boolean reconnecting) {
                try {
                    Log.e("Stringee", "onConnectionConnected; isReconnecting: " + String.valueOf(reconnecting));
                    // Push registration runs on a fresh connect only; a reconnect skips it, while
                    // the broadcast below still goes out.
                    if (!reconnecting) {
                        registerPushToken();
                    }
                    // Sent for both fresh connects and reconnects, through the local broadcast
                    // manager of the stored context.
                    LocalBroadcastManager.getInstance(ChatUtil.this.context).sendBroadcast(new Intent(StringeeNotifyEnum.CONNECTION_CONNECTED.getValue()));
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            /**
             * sự kiện disconnect khỏi stringee
             *
             * @param stringeeClient
             * @param disconnectionEvent
             */
            @Override
            public void onConnectionDisconnected(StringeeClient stringeeClient, boolean disconnectionEvent) {
                try {
                    Log.e("Stringee", "onConnectionDisconnected");
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            /**
             * lỗi trong quá trình connect đến stringee
             *
             * @param stringeeClient
             * @param stringeeError
             */
            @Override
            public void onConnectionError(StringeeClient stringeeClient, StringeeError stringeeError) {
                try {
                    if (stringeeError != null)
                        Log.e("Stringee", "onConnectionError : " + stringeeError.getMessage());
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            /**
             * stringee yêu cầu token mới
             *
             * @param stringeeClient
             */
            @Override
            public void onRequestNewToken(StringeeClient stringeeClient) {
                try {
                    Log.e("Stringee", "onRequestNewToken");
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            /**
             * nhận custom message
             *
             * @param s
             * @param o
             */
            @Override
            public void onCustomMessage(String s, JSONObject o) {
                try {
                    Log.e("Stringee", "onCustomMessage");
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            /**
             * lắng nghe topic
             *
             * @param s
             * @param o
             */
            @Override
            public void onTopicMessage(String s, JSONObject o) {
            }

            /**
             * nhận cuộc gọi
             *
             * @param stringeeCall
             */
            @Override
            public void onIncomingCall(StringeeCall stringeeCall) {
                try {
                    Log.e("Stringee", "onIncomingCall");
                    String callID = stringeeCall.getCallId();
                    // The call object stays here under its id; the activity is given only the id,
                    // through the call_id extra.
                    callsMap.put(callID, stringeeCall);
                    Intent intent = new Intent(ChatUtil.this.context, IncomingCallActivity.class);
                    intent.putExtra("call_id", callID);
                    ChatUtil.this.context.startActivity(intent);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            /**
             * nhận cuộc gọi 2
             *
             * @param stringeeCall2
             */
            @Override
            public void onIncomingCall2(StringeeCall2 stringeeCall2) {

            }
        });
        // The listener is installed before connect so that the connection events of this call
        // reach it.
        client.connect(accessToken);
    }

    /**
     * tạo cuộc trò chuyện
     *
     * @param name
     * @param users
     * @param isGroup
     * @param listener
     */
    public void createConversation(String name, List<User> users, boolean isGroup, CallbackListener listener) {
        try {
            // When not connected, nothing is created and listener gets no callback.
            if (isConnected()) {
                ConversationOptions options = new ConversationOptions();
                options.setGroup(isGroup);
                options.setName(name);
                client.createConversation(users, options, listener);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * xóa tin nhắn
     *
     * @param conversation
     * @param messages
     * @param deleteMessageWithIds_listener_conversation
     */
    public void deleteMessage(Conversation conversation, List<Message> messages, StatusListener deleteMessageWithIds_listener_conversation) {
        try {
            // When not connected, nothing is deleted and the status listener is not called.
            if (isConnected())
                conversation.deleteMessages(client, messages, deleteMessageWithIds_listener_conversation);
        } catch (Exception e) {
                MISACommon.handleException(e);
        }
    }

    /**
     * lấy danh sách chat
     * @param listener
     */
    public void getChatList(ListChatListener listener) {
        // When not connected, no request is made and no callback follows, so a caller waiting on
        // listener hears nothing.
        if (isConnected()) {
            client.getLastConversations(CONVERSATIONS_COUNT, new CallbackListener<List<Conversation>>() {
                @Override
                public void onSuccess(List<Conversation> conversations) {
                    try {
                        // The flag is true when fewer than CONVERSATIONS_COUNT came back: 30
                        // conversations give true, a full 50 give false.
                        if (conversations.size() < ChatUtil.CONVERSATIONS_COUNT) {
                            // The raw cast needs the SDK list to be an ArrayList; any other list
                            // type throws ClassCastException, which the catch below hands to
                            // handleException.
                            listener.onSuccess((ArrayList)conversations,true);
                        } else {
                            listener.onSuccess((ArrayList)conversations,false);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
                @Override
                public void onError(StringeeError error) {
                    try {
                        listener.onError(error);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
        }
    }

    /**
     * Load more danh sách conversation
     * @param createdAt
     * @param listener
     */
    public void getChatListLoadMore(long createdAt, ListChatListener listener) {
        if (isConnected()) {
            // The SDK returns up to CONVERSATIONS_COUNT conversations before createdAt, and the
            // flag is set by the same rule as in getChatList.
            client.getConversationsBefore(createdAt, CONVERSATIONS_COUNT, new CallbackListener<List<Conversation>>() {
                @Override
                public void onSuccess(List<Conversation> conversations) {
                    if (conversations.size() < ChatUtil.CONVERSATIONS_COUNT) {
                        listener.onSuccess((ArrayList)conversations,true);
                    } else {
                        listener.onSuccess((ArrayList)conversations,false);
                    }
                }
                @Override
                public void onError(StringeeError error) {
                    try {
                        listener.onError(error);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
        }
    }

    /**
     * lấy tin nhắn mới nhất của cuộc trò chuyện
     * @param conversation
     * @param listener
     */
    public void getLatestMessage(Conversation conversation, ListMessageListener listener) {
        try {
            if (isConnected()) {
                // Fetches the newest MESSAGES_COUNT messages of conversation through client.
                conversation.getLastMessages(client, MESSAGES_COUNT, new CallbackListener<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        try {
                            // Unlike the conversation methods, a short page gives false here: 30
                            // messages give false, while a full 50 give true because older
                            // messages may lie behind a full page.
                            if (messages.size() < MESSAGES_COUNT) {
                                listener.onSuccess((ArrayList)messages,false);
                            } else {
                                listener.onSuccess((ArrayList)messages,true);
                            }
                        } catch (Exception e) {
                      MISACommon.handleException(e);
                        }
                    }
                    @Override
                    public void onError(StringeeError error) {
                        // The base callback runs first, then the error is forwarded to the
                        // caller's listener.
                        super.onError(error);
                        listener.onError(error);
                    }
                });
            }
        } catch (Exception e) {
            MISACommon.handleException(e);        }
    }

    /**
     * load more tin nhắn
     * @param conversation
     * @param createdAt
     * @param listener
     */
    public void getMessagesLoadMore(Conversation conversation, long createdAt, ListMessageListener listener) {
        try {
            if (isConnected()) {
                // Same paging rule as getLatestMessage, but for up to MESSAGES_COUNT messages
                // before createdAt.
                conversation.getMessagesBefore(client, createdAt, MESSAGES_COUNT, new CallbackListener<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        try {
                            if (messages.size() < MESSAGES_COUNT) {
                                listener.onSuccess((ArrayList)messages,false);
                            } else {
                                listener.onSuccess((ArrayList)messages,true);
                            }
                        } catch (Exception e) {
                       MISACommon.handleException(e);
                        }
                    }
                    @Override
                    public void onError(StringeeError error) {
                        super.onError(error);
                        listener.onError(error);
                    }
                });
            }
        } catch (Exception e) {
       MISACommon.handleException(e);
        }
    }

    /**
     * lấy user id của tài khoản đang đăng nhập
     * @return
     */
    public String getUserID() {
        // Returns an empty string, not null, when the client is absent or offline.
        if (isConnected()) {
            return client.getUserId();
        }
        return "";
    }

    /**
     * Logout stringee
     */
    public void logout() {
        // Nothing happens when not connected, so the cached access token is kept in that case.
        if (isConnected()) {
            // The local database is cleared first, while the client is still connected; disconnect
            // only starts the token fetch, and the actual disconnect happens in its callback.
            client.clearDb();
            disconnect();
            MISACache.getInstance().clear("STRINGEE_ACCESS_TOKEN");
        }
    }

    /**
     * mark list messasge readed
     * @param messages
     * @param listener
     */
    public void readMessages(List<Message> messages, StatusListener listener) {
        try {
            // A null or empty list, or an offline client, marks nothing and never calls listener.
            if (messages != null && messages.size() != 0 && isConnected()) {
                // Only the last list element is marked; for ten messages that is index 9.
                Message message = messages.get(messages.size() - 1);
                // Only a state whose value is below READ is marked; a message already at READ or
                // beyond is skipped and listener is not called.
                if (message.getState().getValue() < Message.State.READ.getValue())
                    message.markAsRead(client, listener);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * đăng ký push notify
     */
    public void registerPushToken() {
        try {
            // The token arrives asynchronously, so the connection is checked again when it does.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful() && isConnected()) {
                    // Only onSuccess is overridden here, to log the registration.
                    client.registerPushToken(task.getResult(), new StatusListener() {
                        @Override
                        public void onSuccess() {
                            Log.e("Stringee", "register push success");
                        }
                    });
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * gửi audio
     *
     * @param context
     * @param conversation
     * @param url
     * @param listener
     */
    public void sendAudio(Context context, Conversation conversation, String url, StatusListener listener) {
        try {
            if (isConnected()) {
                // The same url string is parsed for reading metadata and is stored unchanged as
                // the file path.
                Uri uri = Uri.parse(url);
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(context, uri);
                // The duration metadata is in milliseconds; a missing value makes parseInt throw,
                // the catch takes it and nothing is sent.
                int duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                mmr.release();

                Message message = new Message(Message.Type.AUDIO);
                message.setFilePath(url);
                message.setDuration(duration);

                conversation.sendMessage(client, message, listener);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * gửi contact
     *
     * @param context
     * @param conversation
     * @param contactData
     * @param conversation_listener
     */
    public void sendContact(Context context, Conversation conversation, Uri contactData, StatusListener conversation_listener) {
        try {
            // A null contactData or an offline client sends nothing.
            if (isConnected() && contactData != null) {
                // The string returned by FileUtils.vCard becomes the contact payload of the
                // message.
                String vcard = FileUtils.vCard(contactData, context);
                Message message = new Message(Message.Type.CONTACT);
                message.setContact(vcard);

                conversation.sendMessage(client, message, conversation_listener);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * gửi vị trí
     *
     * @param conversation
     * @param lat
     * @param lon
     * @param listener
     */
    public void sendLocation(Conversation conversation, double lat, double lon, StatusListener listener) {
        try {
            if (isConnected()) {
                Message message = new Message(Message.Type.LOCATION);
                message.setLatitude(lat);
                message.setLongitude(lon);
                conversation.sendMessage(client, message, listener);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * gửi ảnh
     *
     * @param convesation
     * @param url
     * @param listener
     */
    public void sendPhoto(Conversation convesation, String url, StatusListener listener) {
        try {
            if (isConnected()) {
                // A null or empty url sends nothing and listener is not called.
                if (!MISACommon.isNullOrEmpty(url)) {
                    Message message = new Message(Message.Type.PHOTO);
                    message.setFilePath(url);
                    convesation.sendMessage(client, message, listener);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * gửi hình động
     *
     * @param conversation
     * @param sticker_category
     * @param conversation_listener
     */
    public void sendSticker(Conversation conversation, String sticker_category, StatusListener conversation_listener) {
        try {
            // The name is set to an empty string, so only the category is carried.
            Message message = new Message(Message.Type.STICKER);
            message.setStickerCategory(sticker_category);
            message.setStickerName("");
            conversation.sendMessage(client, message, conversation_listener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void sendStickerMisa(Conversation conversation, String sticker_category, String sticker_name, StatusListener conversation_listener) {
        try {
            Message message = new Message(Message.Type.STICKER);
            message.setStickerCategory(sticker_category);
            // Everything from the first dot on is dropped: smile.png becomes smile and a.b.png
            // becomes a; a null name throws and the catch stops the send.
            message.setStickerName(sticker_name.split("\\.")[0]);
            conversation.sendMessage(client, message, conversation_listener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * gửi text
     *
     * @param conversation
     * @param msg
     * @param conversation_listener
     */
    public void sendTextMessage(Conversation conversation, String msg, StatusListener conversation_listener) {
        try {
            // Null or empty text is not sent and the listener is not called.
            if (isConnected() && !MISACommon.isNullOrEmpty(msg)) {
                Message message = new Message(msg);
                conversation.sendMessage(client, message, conversation_listener);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * gửi file video
     *
     * @param context
     * @param conversation
     * @param file
     * @param listener
     */
    public void sendVideo(Context context, Conversation conversation, File file, StatusListener listener) {
        try {
            if (isConnected() && file != null) {
                Message message = new Message(Message.Type.VIDEO);
                // The absolute path is stored, and the duration below is read from the same file
                // through a file Uri.
                message.setFilePath(file.getAbsolutePath());

                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(context, Uri.fromFile(file));
                // As in sendAudio, a missing duration throws in parseInt and the video is not
                // sent.
                message.setDuration(Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                mmr.release();
                conversation.sendMessage(client, message, listener);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * add change lister của stringee
     * @param changeEvent_listenter
     */
    public void setChangeListtener(ChangeEventListenter changeEvent_listenter) {
        try {
            // The listener is installed only while connected; a call made before the connection is
            // up is not kept for later.
            if (isConnected()) {
                client.setChangeEventListenter(changeEvent_listenter);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * xóa token khi logout
     */
    public void unRegisterPushToken() {
        try {
            // client.disconnect runs only after the server confirms unregistration, or at once when
            // no push token can be had. If the server refuses, the client stays connected.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    if (task.isSuccessful() && isConnected()) {
                        client.unregisterPushToken(task.getResult(), new StatusListener() {
                            @Override
                            public void onSuccess() {
                                Log.e("Stringee", "unregister push success");
                                client.disconnect();

                            }
                        });
                    } else if (isConnected()) {
                        // Without a token there is nothing to unregister, so the client is
                        // disconnected at once.
                        client.disconnect();
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * kiểm tra kết nối stringee
     * @return
     */
    public boolean isConnected() {
        // False before connectStringee, and again after destroyInstance, because the new instance
        // has no client.
        return client != null && client.isConnected();
    }
}
