/*
 * Handles the server's answer to a remove-participants request. On success it collects the removed
 * users from "removed" and takes them out of the locally stored conversation's participant list.
 * It deletes their rows from ConversationStore, and marks the conversation LEFT when this user was
 * among them. It then gives the removed users to the pending callback and emits an UPDATE change.
 * A non-zero r passes the server's "message" text to the callback as an error.
 */
package app.events.handlers;

import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.StringeeChange;
import com.stringee.messaging.User;
import com.stringee.messaging.listeners.CallbackListener;
import com.stringee.messaging.listeners.ChangeEventListenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.events.net.packet.ApiRequest;
import app.store.ConversationStore;

public class RemoveParticipantsTask implements Runnable {
    public final ApiRequest request;
    public final StringeeClient client;

    public RemoveParticipantsTask(RemoveParticipantsHandler handler, ApiRequest request, StringeeClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void run() {
        request.parse();
        try {
            int r = request.getInt("r");
            int requestId = request.getInt("requestId");
            CallbackListener cb = client.g().get(requestId);
            String convId = request.getString("convId");
            if (r == 0) {
                ConversationStore store = ConversationStore.getInstance(client.m());
                JSONArray removedUsers = (JSONArray) request.getObject("removed");
                String[] userIds = new String[removedUsers.length()];
                List<User> removedParticipants = new ArrayList<>();
                boolean isSelfRemoved = false;
                // The conversation may not be stored locally; then only the participant rows are
                // deleted and no conversation is updated.
                Conversation conv = store.getConversation(convId, client.getUserId());
                List<User> participants = null;
                if (conv != null) {
                    participants = conv.getParticipants();
                }

                for (int i = 0; i < removedUsers.length(); i++) {
                    JSONObject user = removedUsers.getJSONObject(i);
                    String userId = user.getString("user");
                    // Removal of this user is noted here and applied as the LEFT state after the
                    // loop.
                    if (userId.equals(client.getUserId())) {
                        isSelfRemoved = true;
                    }

                    userIds[i] = userId;
                    String displayName = user.optString("displayName");
                    String avatarUrl = user.optString("avatarUrl");

                    // The callback receives User objects built from the response, carrying the
                    // name and avatar the server sent, not the stored participant objects.
                    User u = new User(userId);
                    u.setName(displayName);
                    u.setAvatarUrl(avatarUrl);
                    removedParticipants.add(u);

                    if (participants != null) {
                        // Only the first stored participant with a matching id is taken out, and
                        // the loop breaks so the index shift after removal does not matter.
                        for (int j = 0; j < participants.size(); j++) {
                            User user1 = participants.get(j);
                            if (userId.equals(user1.getUserId())) {
                                participants.remove(j);
                                break;
                            }
                        }
                    }
                }

                // All removed ids are deleted from the store in one call after the loop.
                store.deleteParticipants(convId, userIds);

                if (isSelfRemoved && conv != null) {
                    conv.a(Conversation.State.LEFT);
                }

                if (conv != null) {
                    // The trimmed list is set back on the conversation before it is saved, so the
                    // stored conversation and the participant rows agree.
                    conv.a(participants);
                    store.updateConversation(conv);
                }

                if (cb != null) cb.onSuccess(removedParticipants);

                ChangeEventListenter changeEventListenter = client.i();
                if (changeEventListenter != null) {
                    // conv can be null here when the conversation is not stored; the change is
                    // still emitted with it.
                    changeEventListenter.onChangeEvent(new StringeeChange(StringeeChange.Type.UPDATE, conv));
                }
            } else {
                // optString gives "" when the server sent no message text.
                String message = request.optString("message");
                if (cb != null) cb.onError(new StringeeError(r, message));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
