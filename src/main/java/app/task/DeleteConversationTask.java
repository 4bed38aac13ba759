/*
 * Deletes a conversation in one of two ways, chosen by conversation.g. When it is set, nothing
 * goes to the server: the task refuses if the current user is still among conversation.e_3, and
 * otherwise removes the conversation from the local ConversationStore and reports success. When it
 * is clear, the task builds a CHAT_DELETE_CONVERSATION request. That request carries a new request
 * id, a sequence number and the value of conversation.c, with the listener registered under that
 * id.
 */
package app.task;

import app.chat.protocol.packet.api.ApiCommand;
import app.chat.protocol.packet.api.ApiRequest;
import app.chat.net.RequestLocks;
import app.store.ConversationStore;

import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.User;

import java.util.ArrayList;
import java.util.List;

public class DeleteConversationTask implements Runnable {
    public final Conversation conversation;
    public final StringeeClient client;
    public final StatusListener listener;

    public DeleteConversationTask(Conversation conversation, StringeeClient client, StatusListener listener) {
        this.conversation = conversation;
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (conversation.g) {
            List<String> ids = new ArrayList<>();
            for (User user : conversation.e_3) {
                ids.add(user.getUserId());
            }

            // Membership is checked by user id; a match reports error code -3 and leaves the store
            // untouched.
            if (ids.contains(client.getUserId())) {
                if (listener != null) {
                    listener.onError(new StringeeError(-3, "Delete conversation failed. The conversation is group and User has not yet left the room."));
                }
            } else {
                ConversationStore store = ConversationStore.getInstance(client.m());
                store.deleteConversation(conversation.c, client.getUserId());
                if (listener != null) {
                    listener.onSuccess();
                }
            }
            // Returning here keeps this branch from sending any server request.
            return;
        }

        ConversationStore store = ConversationStore.getInstance(client.m());
        long currentSeq = store.getLastSequence(conversation.c, conversation.j);
        long deleteSeq = conversation.t;
        // The sent sequence is the larger of the stored last sequence and conversation.t: stored
        // 10 with t 15 sends 15, and stored 20 with t 15 sends 20.
        if (currentSeq < deleteSeq) {
            currentSeq = deleteSeq;
        }

        int requestId;
        synchronized (RequestLocks.lock) {
            RequestLocks.counter = RequestLocks.counter + 1;
            requestId = RequestLocks.counter;
        }
        RequestLocks.pendingListeners.put(requestId, listener);

        StringeeClient stringeeClient = client;
        String convId = conversation.c;
        long seq = currentSeq;
        ApiRequest apiRequest = new ApiRequest(ApiCommand.CHAT_DELETE_CONVERSATION);
        apiRequest.put("requestId", requestId);
        apiRequest.put("seq", seq);
        apiRequest.put("convId", convId);
        // The request is handed on only when client.s() returns non-null.
        if (stringeeClient.s() != null) {
            stringeeClient.s().a(apiRequest);
        }
    }
}
