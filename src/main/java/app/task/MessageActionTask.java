/*
 * Sends an action for a single message under a fresh request id, after recording both the listener
 * and the message against that id.
 */
package app.task;

import app.chat.net.MessageSender;
import app.chat.net.RequestLocks;

import com.stringee.StringeeClient;
import com.stringee.listener.StatusListener;
import com.stringee.messaging.Message;

public class MessageActionTask implements Runnable {
    public final Message message;
    public final StatusListener listener;
    public final StringeeClient client;

    public MessageActionTask(Message message, StatusListener listener, StringeeClient client) {
        this.message = message;
        this.listener = listener;
        this.client = client;
    }

    @Override
    public void run() {
        int requestId;
        // Id allocation is locked, so parallel tasks get distinct ids.
        synchronized (RequestLocks.lock) {
            RequestLocks.counter = RequestLocks.counter + 1;
            requestId = RequestLocks.counter;
        }
        RequestLocks.pendingListeners.put(requestId, listener);
        // The message is stored under the same id as the listener, in the map from client.r(),
        // before the send.
        client.r().put(requestId, message);
        // send request
        MessageSender.sendMessageAction(client, requestId, message, 2);
    }
}
