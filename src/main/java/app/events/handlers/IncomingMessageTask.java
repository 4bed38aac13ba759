/*
 * Stores one incoming chat message event in the local ConversationStore. It first inserts or
 * updates the sender as a User. It then makes sure the sender and the current user are both
 * participants, and moves the current user's delivered seq forward for received messages. If the
 * event has a message object, it builds a Message from that type's fields. For received messages
 * it sends a state update under a new request id. Finally it inserts the message, fetches the
 * conversation from the server and emits an INSERT change.
 */
package app.events.handlers;

import app.client.chat.MessageSender;
import app.client.chat.RequestLocks;
import app.client.events.protocol.request.ApiRequest;
import app.store.ConversationStore;

import com.stringee.StringeeClient;
import com.stringee.messaging.Message;
import com.stringee.messaging.StringeeChange;
import com.stringee.messaging.User;
import com.stringee.messaging.listeners.ChangeEventListenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IncomingMessageTask implements Runnable {

    public final ApiRequest payload;
    public final StringeeClient client;

    public IncomingMessageTask(IncomingMessageTaskFactory taskFactory, ApiRequest apiRequest, StringeeClient client) {

        this.payload = apiRequest;
        this.client = client;
    }

    @Override
    public void run() {

        payload.parse();

        try {
            ConversationStore conversationStore = ConversationStore.getInstance(client.m());
            String userId = payload.optString("from");
            String displayName = payload.optString("displayName");
            String avatarUrl = payload.optString("avatarUrl");

            User user = conversationStore.getUser(userId);
            // A new user is always inserted, even with blank values, while an existing user is
            // updated only when the name or avatar is non-blank.
            boolean existingUser = true;

            if (user == null) {
                existingUser = false;
                user = new User(userId);
            }

            user.setName(displayName);
            user.setAvatarUrl(avatarUrl);

            if (existingUser) {
                if (displayName.trim().length() > 0 || avatarUrl.trim().length() > 0) {
                    conversationStore.updateUser(user);
                }
            } else {
                conversationStore.insertUser(user);
            }

            String convId = payload.optString("convId");
            // Whether this device already has the conversation, taken before the rows below are written.
            boolean knownConversation = conversationStore.getConversation(convId, client.getUserId()) != null;
            String msgId = payload.optString("msgId");
            long createdTime = payload.optLong("createdTime");
            long seq = payload.optLong("seq");
            JSONObject messageObj = payload.optJSONObject("message");
            User.Role role = User.Role.MEMBER;
            Message.MsgType msgType = Message.MsgType.RECEIVE;

            // message type
            if (userId.equals(client.getUserId())) {
                msgType = Message.MsgType.SEND;
            }

            // create missing users
            if (!conversationStore.hasParticipant(convId, userId)) {
                // The sender's row takes this message's seq for both sequence arguments, while a
                // newly added current user gets seq and 0.
                conversationStore.insertParticipant(convId, userId, seq, seq, role);
            }

            if (!conversationStore.hasParticipant(convId, client.getUserId())) {
                // An existing current user has the delivered seq moved forward only for RECEIVE
                // messages, so the user's own messages echoed back leave it unchanged.
                conversationStore.insertParticipant(convId, client.getUserId(), seq, 0, role);
            } else if (msgType == Message.MsgType.RECEIVE) {
                // mark incoming message as delivered
                conversationStore.updateDeliveredSeq(convId, client.getUserId(), seq);
            }

            // Without a message object, only user and participant rows change: no Message is
            // stored, no server fetch runs and no change event fires.
            if (messageObj == null) return;

            payload.optString("convName");

            // These defaults remain for fields a type does not carry; for example, a LOCATION
            // message keeps filePath "" and duration 0.
            long length = 0;
            double lat = 0.0;
            double lon = 0.0;
            float ratio = 0.0f;
            int duration = 0;
            String filename = "";
            // optString with a default gives "" when "content" is missing.
            String content = messageObj.optString("content", "");
            String thumbnailUrl = "";
            String contact = "";
            String filePath = "";
            String stickerCategory = "";
            String stickerName = "";

            List<User> participants = new ArrayList<>();
            JSONObject object;
            // Types not listed, such as TEXT and LINK, keep only the "content" string.
            Message.Type type = Message.Type.getType(payload.optInt("type"));
            switch (type) {
                case PHOTO:
                    object = messageObj.optJSONObject("photo");
                    if (object != null) {
                        // optDouble returns NaN when "ratio" is missing, so ratio becomes NaN
                        // rather than 0.
                        ratio = (float) object.optDouble("ratio");
                        filePath = object.optString("filePath");
                        thumbnailUrl = object.optString("thumbnail");
                    }
                    break;
                case VIDEO:
                    object = messageObj.optJSONObject("video");
                    if (object != null) {
                        ratio = (float) object.optDouble("ratio");
                        filePath = object.optString("filePath");
                        duration = object.optInt("duration");
                        thumbnailUrl = object.optString("thumbnail");
                    }
                    break;
                case AUDIO:
                    object = messageObj.optJSONObject("audio");
                    if (object != null) {
                        filePath = object.optString("filePath");
                        duration = object.optInt("duration");
                    }
                    break;
                case FILE:
                    object = messageObj.optJSONObject("file");
                    if (object != null) {
                        filePath = object.optString("filePath");
                        filename = object.optString("filename");
                        length = object.optLong("length");
                    }
                    break;
                case CREATE_CONVERSATION:
                case RENAME_CONVERSATION:
                    JSONArray users = messageObj.optJSONArray("participants");
                    if (users != null && users.length() > 0) {
                        for (int i = 0; i < users.length(); i++) {
                            String id = users.getString(i);
                            participants.add(new User(id));
                        }
                    }
                    // The whole message object is stored as JSON text in content, participants
                    // array included.
                    content = messageObj.toString();
                    break;
                case NOTIFICATION:
                case CUSTOM:
                    content = messageObj.toString();
                    break;
                case LOCATION:
                    object = messageObj.optJSONObject("location");
                    if (object != null) {
                        // As with ratio, a location object without "lat" or "lon" gives NaN for
                        // the missing coordinate.
                        lat = object.optDouble("lat");
                        lon = object.optDouble("lon");
                    }
                    break;
                case CONTACT:
                    object = messageObj.optJSONObject("contact");
                    if (object != null) {
                        contact = object.optString("vcard");
                    }
                    break;
                case STICKER:
                    object = messageObj.optJSONObject("sticker");
                    if (object != null) {
                        stickerCategory = object.optString("category");
                        stickerName = object.optString("name");
                    }
                    break;
            }

            Message msg = new Message();
            msg.c(convId);
            msg.d(msgId);
            msg.setCreatedAt(createdTime);
            msg.f(userId);
            msg.b(seq);
            msg.g(content);
            msg.a(type);
            msg.a(msgType);
            // The state follows direction: RECEIVE becomes DELIVERED and SEND becomes SENT.
            if (msgType == Message.MsgType.RECEIVE) {
                msg.setState(Message.State.DELIVERED);
            } else {
                msg.setState(Message.State.SENT);
            }
            msg.setLatitude(lat);
            msg.setLongitude(lon);
            msg.setFileUrl(filePath);
            msg.setThumbnailUrl(thumbnailUrl);
            msg.setDuration(duration);
            msg.setImageRatio(ratio);
            msg.setContact(contact);
            msg.setFileName(filename);
            msg.setFileLength(length);
            msg.a(client.getUserId());
            msg.setStickerCategory(stickerCategory);
            msg.setStickerName(stickerName);

            JSONObject metadata = messageObj.optJSONObject("metadata");
            // Custom data is set only when "metadata" is a JSON object.
            if (metadata != null) {
                msg.setCustomData(metadata);
            }

            if (msgType == Message.MsgType.RECEIVE) {
                int seqId;
                // The increment runs under the shared lock, so two tasks never get the same
                // request id; for example, lastRequestId 41 gives this message 42.
                synchronized (RequestLocks.requestIdLock) {
                    seqId = ++RequestLocks.lastRequestId;
                }
                MessageSender.sendMessageState(client, seqId, msg, 1);
            }

            ConversationStore.getInstance(client.m()).insertMessage(msg);

            ChangeEventListenter changeEventListenter = client.i();
            // knownConversation was read before any participant rows were inserted, so the first
            // message of a conversation unknown here takes NewConversationCallback.
            if (knownConversation) {
                client.getConversationFromServer(convId, new ExistingConversationCallback(this, changeEventListenter));
            } else {
                client.getConversationFromServer(convId, new NewConversationCallback(this, changeEventListenter));
            }

            if (changeEventListenter != null) {
                // The INSERT change fires after the store write, so a listener reading the store
                // finds the message.
                changeEventListenter.onChangeEvent(new StringeeChange(StringeeChange.Type.INSERT, msg));
            }
        } catch (JSONException e) {
            // JSON errors are only printed; user and participant rows already written stay in
            // place.
            e.printStackTrace();
        }
    }
}
