/*
 * Runnable that sends a list of items for the conversation identified by conversation.c, under a
 * fresh request id whose listener is registered before the send.
 */
package app.task;

import app.chat.net.MessageSender;
import app.chat.net.RequestLocks;

import com.stringee.StringeeClient;
import com.stringee.listener.StatusListener;
import com.stringee.messaging.Conversation;

import java.util.List;

public class ConversationUpdateTask implements Runnable {
    public final Conversation conversation;
    public final StatusListener listener;
    public final StringeeClient client;
    public final List items;

    public ConversationUpdateTask(Conversation conversation, StatusListener listener, StringeeClient client, List items) {
        this.conversation = conversation;
        this.listener = listener;
        this.client = client;
        this.items = items;
    }

    @Override
    public void run() {
        int requestId;
        // The id is taken from the shared counter under its lock, so tasks running in parallel get
        // distinct ids; a counter at 7 yields 8.
        synchronized (RequestLocks.lock) {
            RequestLocks.counter = RequestLocks.counter + 1;
            requestId = RequestLocks.counter;
        }
        // Registering before sending means the id already maps to this listener when the request
        // leaves.
        RequestLocks.pendingListeners.put(requestId, listener);
        // send request
        MessageSender.sendConversationItems(requestId, client, conversation.c, items);
    }
}
