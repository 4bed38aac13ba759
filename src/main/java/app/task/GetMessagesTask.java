/*
 * Loads messages for a conversation from the local ConversationStore and passes them to the
 * callback, or reports an error when the store returns none.
 */
package app.task;

import app.store.ConversationStore;

import com.stringee.StringeeClient;
import com.stringee.exception.StringeeError;
import com.stringee.exception.StringeeException;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.Message;
import com.stringee.messaging.listeners.CallbackListener;

import java.util.List;

public class GetMessagesTask implements Runnable {
    public final Conversation conversation;
    public final StringeeClient client;
    public final int limit;
    public final CallbackListener callback;

    public GetMessagesTask(Conversation conversation, StringeeClient client, int limit, CallbackListener callback) {
        this.conversation = conversation;
        this.client = client;
        this.limit = limit;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A missing client is thrown from run itself, on whatever thread runs the task, rather
        // than passed to the callback.
        if (client == null) {
            throw new StringeeException("StringeeClient is not initialized");
        }

        ConversationStore store = ConversationStore.getInstance(client.m());
        List<Message> messages = store.getMessages(limit, conversation.c, conversation.j);
        // An empty result counts as an error (code -3), not as a successful empty list; with a
        // null callback, either outcome is dropped.
        if (messages.size() > 0) {
            if (callback != null) {
                callback.onSuccess(messages);
            }
        } else {
            if (callback != null) {
                callback.onError(new StringeeError(-3, "No message found."));
            }
        }
    }
}
