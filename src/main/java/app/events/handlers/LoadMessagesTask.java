/*
 * Handles the server's reply to a load-messages request. It finds the pending callback by
 * requestId, turns each entry of "msgs" into a Message, inserts or updates it in
 * ConversationStore, and sets its direction and delivery state from participant sequence numbers.
 * The messages are sorted with MessageComparator. If the newest received one lies beyond what this
 * user has already recorded as received, a report with value 1 goes out through MessageSender. The
 * callback then gets the list, or an error when r is non-zero or the array is empty.
 */
package app.events.handlers;

import android.database.Cursor;

import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.messaging.Message;
import com.stringee.messaging.User;
import com.stringee.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.events.net.packet.ApiRequest;
import app.chat.client.MessageSender;
import app.store.ConversationStore;

public class LoadMessagesTask implements Runnable {
    public final ApiRequest request;
    public final StringeeClient client;

    public LoadMessagesTask(LoadMessagesHandler handler, ApiRequest request, StringeeClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void run() {
        request.parse();
        try {
            // r is the result code: 0 is success, and any other value is passed back as the error
            // code at the end.
            int r = request.getInt("r");
            int requestId = request.getInt("requestId");
            // The callback may be absent; every outcome checks for null before calling it.
            CallbackListener cb = client.g().get(requestId);
            if (r == 0) {
                JSONArray messagesJSON = (JSONArray) request.getObject("msgs");
                // A null or empty array leads to error -3 "No message found." rather than an empty
                // success.
                if (messagesJSON != null && messagesJSON.length() > 0) {
                    ConversationStore store = ConversationStore.getInstance(client.m());
                    List<Message> messages = new ArrayList<>();
                    String convId = request.getString("convId");
                    // These stay 0 when the conversation is not stored locally. Then a sent
                    // message with sequence 4 stays SENT and a received one stays DELIVERED,
                    // because 4 <= 0 is false.
                    long lastReceiModifiedSeq = 0;
                    long lastSeenModifiedSeq = 0;
                    long lastMeReceiModifiedSeq = 0;
                    long lastMeSeenModifiedSeq = 0;
                    // highest sequences received and seen by the other participants and by this user
                    if (store.getConversation(convId, client.getUserId()) != null) {
                        // Only the first row is read, and DESC ordering makes it the largest
                        // value: other participants at 5 and 9 give 9. Each cursor is closed
                        // before c is reused.
                        Cursor c = store.readableDb.rawQuery(
                                "SELECT last_msg_received_seq FROM participants WHERE conversation_id = ? AND user_id <> ? ORDER BY last_msg_received_seq DESC",
                                new String[]{convId, client.getUserId()});
                        if (c != null && c.moveToFirst()) {
                            lastReceiModifiedSeq = c.getLong(0);
                        }
                        if (c != null) c.close();

                        c = store.readableDb.rawQuery(
                                "SELECT last_msg_seen_seq FROM participants WHERE conversation_id = ? AND user_id <> ? ORDER BY last_msg_seen_seq DESC",
                                new String[]{convId, client.getUserId()});
                        if (c != null && c.moveToFirst()) {
                            lastSeenModifiedSeq = c.getLong(0);
                        }
                        if (c != null) c.close();

                        // These last two queries look at this user's own row instead of everyone
                        // else's.
                        c = store.readableDb.rawQuery(
                                "SELECT last_msg_received_seq FROM participants WHERE conversation_id = ? AND user_id = ? ORDER BY last_msg_received_seq DESC",
                                new String[]{convId, client.getUserId()});
                        if (c != null && c.moveToFirst()) {
                            lastMeReceiModifiedSeq = c.getLong(0);
                        }
                        if (c != null) c.close();

                        c = store.readableDb.rawQuery(
                                "SELECT last_msg_seen_seq FROM participants WHERE conversation_id = ? AND user_id = ? ORDER BY last_msg_seen_seq DESC",
                                new String[]{convId, client.getUserId()});
                        if (c != null && c.moveToFirst()) {
                            lastMeSeenModifiedSeq = c.getLong(0);
                        }
                        if (c != null) c.close();
                    }

                    for (int i = 0; i < messagesJSON.length(); i++) {
                        JSONObject messageJSON = messagesJSON.getJSONObject(i);
                        // The opt getters yield "" or 0 for missing keys, so absent fields never
                        // throw; only getJSONObject and the participant getString calls can.
                        String localDBId = messageJSON.optString("localDbId");
                        String id = messageJSON.optString("id");
                        long created = messageJSON.optLong("created");
                        String sender = messageJSON.optString("user");
                        long sequence = messageJSON.optLong("seq");
                        List<User> seenBy = new ArrayList<>();

                        JSONObject contentJSON = messageJSON.optJSONObject("content");

                        // A message without a content object is skipped entirely: it is neither
                        // stored nor returned.
                        if (contentJSON != null) {
                            String content = contentJSON.optString("content");
                            // When "content" is empty or only whitespace, the "text" field is used
                            // instead.
                            if (content.equals("") || content.trim().length() == 0) {
                                content = contentJSON.optString("text");
                            }

                            // The type comes from the message object, not from its content.
                            Message.Type type = Message.Type.getType(messageJSON.optInt("type"));
                            String fileUrl = "";
                            String thumbnailUrl = "";
                            int duration = 0;
                            float imageRatio = 0.0f;

                            String filename = "";
                            long length = 0;
                            String contact = "";
                            String category = "";
                            String stickerName = "";
                            double lat = 0.0, lon = 0.0;
                            // Each case fills only its own fields; the rest keep the defaults
                            // above ("", 0, 0.0), which are all written to the message.
                            switch (type) {
                                case LOCATION:
                                    JSONObject location = contentJSON.optJSONObject("location");
                                    if (location != null) {
                                        // optDouble yields NaN for a missing key, so a location
                                        // object without lat or lon stores NaN; the same holds for
                                        // a missing photo or video ratio.
                                        lat = location.optDouble("lat");
                                        lon = location.optDouble("lon");
                                    }

                                    break;
                                case PHOTO:
                                    JSONObject photo = contentJSON.optJSONObject("photo");
                                    if (photo != null) {
                                        fileUrl = photo.optString("filePath");
                                        thumbnailUrl = photo.optString("thumbnail");
                                        imageRatio = (float) photo.optDouble("ratio");
                                    }

                                    break;
                                case VIDEO:
                                    JSONObject video = contentJSON.optJSONObject("video");
                                    if (video != null) {
                                        fileUrl = video.optString("filePath");
                                        duration = video.optInt("duration");
                                        thumbnailUrl = video.optString("thumbnail");
                                        imageRatio = (float) video.optDouble("ratio");
                                    }

                                    break;
                                case AUDIO:
                                    JSONObject audio = contentJSON.optJSONObject("audio");
                                    if (audio != null) {
                                        fileUrl = audio.optString("filePath");
                                        duration = audio.optInt("duration");
                                    }

                                    break;
                                case CONTACT:
                                    JSONObject contactVCard = contentJSON.optJSONObject("contact");
                                    if (contactVCard != null) {
                                        contact = contactVCard.optString("vcard");
                                    }
                                    break;
                                case FILE:
                                    JSONObject file = contentJSON.optJSONObject("file");
                                    if (file != null) {
                                        fileUrl = file.optString("filePath");
                                        filename = file.optString("filename");
                                        length = file.optLong("length");

                                    }
                                    break;
                                case STICKER:
                                    JSONObject sticker = contentJSON.optJSONObject("sticker");
                                    if (sticker != null) {
                                        category = sticker.optString("category");
                                        stickerName = sticker.optString("name");
                                    }
                                    break;
                                case CREATE_CONVERSATION:
                                case RENAME_CONVERSATION:
                                    JSONArray participants = contentJSON.optJSONArray("participants");
                                    if (participants != null && participants.length() > 0) {
                                        for (int k = 0; k < participants.length(); k++) {
                                            String userId = participants.getString(k);
                                            User user = new User(userId);
                                            seenBy.add(user);
                                        }
                                    }
                                    // For conversation events the stored content becomes the whole
                                    // content object serialized, and NOTIFICATION and CUSTOM do
                                    // the same, so callers get raw JSON rather than a text field.
                                    content = contentJSON.toString();
                                    break;
                                case NOTIFICATION:
                                case CUSTOM:
                                    content = contentJSON.toString();
                                    break;
                                default:
                                    break;
                            }

                            // The deleted flag comes from the request as a whole, not from each
                            // message, so every message in this batch gets the same value; any
                            // non-zero value gives true.
                            boolean deleteMsgState = request.getInteger("deletedStatus").intValue() != 0;

                            // The lookup by conversation and server id decides at the end whether
                            // the row is updated or inserted, so a message already stored is not
                            // inserted again.
                            Message message = store.getMessage(convId, id, client.getUserId(), false);
                            boolean isExists = true;
                            if (message == null) {
                                message = new Message();
                                isExists = false;
                            }

                            // Every field is overwritten from server data, even on a message that
                            // already exists.
                            message.c(convId);
                            message.e(localDBId);
                            message.d(id);
                            message.setCreatedAt(created);
                            message.f(sender);
                            message.b(sequence);
                            message.g(content);
                            message.a(type);
                            message.setLatitude(lat);
                            message.setLongitude(lon);
                            message.setFileUrl(fileUrl);
                            message.setThumbnailUrl(thumbnailUrl);
                            message.setDuration(duration);
                            message.setImageRatio(imageRatio);
                            message.setContact(contact);
                            message.setFileName(filename);
                            message.setFileLength(length);
                            message.a(client.getUserId());
                            message.setStickerCategory(category);
                            message.setStickerName(stickerName);

                            // Sent messages start as SENT, then rise to DELIVERED and READ as
                            // others' watermarks allow. The READ check runs last so the higher
                            // state wins. Example: sequence 7, others received 9, others seen 5
                            // gives DELIVERED.
                            if (sender.equals(client.getUserId())) {
                                message.a(Message.MsgType.SEND);
                                message.setState(Message.State.SENT);
                                if (sequence <= lastReceiModifiedSeq) {
                                    message.setState(Message.State.DELIVERED);
                                }

                                if (sequence <= lastSeenModifiedSeq) {
                                    message.setState(Message.State.READ);
                                }
                            } else {
                                message.a(Message.MsgType.RECEIVE);
                                message.setState(Message.State.DELIVERED);
                                if (sequence <= lastMeSeenModifiedSeq) {
                                    message.setState(Message.State.READ);
                                }
                            }

                            // Custom data is set only when the content carries "metadata";
                            // otherwise the message keeps whatever it had.
                            JSONObject metadata = contentJSON.optJSONObject("metadata");
                            if (metadata != null) {
                                message.setCustomData(metadata);
                            }

                            message.a(deleteMsgState);

                            if (isExists) {
                                store.updateMessage(message);
                            } else {
                                store.insertMessage(message);
                            }

                            messages.add(message);
                        }
                    }

                    // The backward scan below takes the last RECEIVE message in the order
                    // MessageComparator produces.
                    Collections.sort(messages, new MessageComparator(this));
                    Message lastReceivedMessage = null;
                    if (messages.size() > 0) {
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            if (messages.get(i).getMsgType() == Message.MsgType.RECEIVE) {
                                lastReceivedMessage = messages.get(i);
                                break;
                            }
                        }
                    }

                    // Example: last received sequence 12 with own received watermark 10 sends a
                    // report; a watermark of 12 or more sends none. The report reuses this load
                    // request's requestId.
                    if (lastReceivedMessage != null && lastReceivedMessage.getSequence() > lastMeReceiModifiedSeq) {
                        MessageSender.sendMessageReport(client, requestId, lastReceivedMessage, 1);
                    }

                    // The callback gets only the messages that had content, in sorted order.
                    if (cb != null) cb.onSuccess(messages);
                } else {
                    if (cb != null) cb.onError(new StringeeError(-3, "No message found."));
                }
            } else {
                if (cb != null) cb.onError(new StringeeError(r, "Failed to load messages"));
            }
        } catch (JSONException e) {
            // A JSON error stops the loop; messages stored before it stay stored, and the callback
            // is never called.
            e.printStackTrace();
        }
    }
}
