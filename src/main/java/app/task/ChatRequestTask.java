/*
 * Runnable that sends a list of items for a chat request's conversation under a fresh request id,
 * with its listener registered against that id first.
 */
package app.task;

import app.chat.net.MessageSender;
import app.chat.net.RequestLocks;

import com.stringee.StringeeClient;
import com.stringee.listener.StatusListener;
import com.stringee.messaging.ChatRequest;

import java.util.List;

public class ChatRequestTask implements Runnable {
    public final ChatRequest request;
    public final StatusListener listener;
    public final StringeeClient client;
    public final List items;

    public ChatRequestTask(ChatRequest request, StatusListener listener, StringeeClient client, List items) {
        this.request = request;
        this.listener = listener;
        this.client = client;
        this.items = items;
    }

    @Override
    public void run() {
        int requestId;
        // The increment and the read both happen under the shared lock, so concurrent tasks never
        // receive the same id; a counter at 41 yields 42.
        synchronized (RequestLocks.lock) {
            RequestLocks.counter = RequestLocks.counter + 1;
            requestId = RequestLocks.counter;
        }
        // The listener is stored before the send, so it is already keyed by the id when the
        // request goes out.
        RequestLocks.pendingListeners.put(requestId, listener);
        // send request
        MessageSender.sendConversationItems(requestId, client, request.conversationId, items);
    }
}
